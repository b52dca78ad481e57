/*
 * Turns a map of service configurations into a dom4j document with a beans root that holds one
 * bean element per service. Map keys are ignored, and elements follow the order in which the map
 * iterates its values.
 */
package com.allevel.jcdp.soaf.util;

import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 按服务配置生成Spring的bean定义文档
 */
public class XmlBeanCreateHelper {

    /**
     * 生成&lt;beans&gt;文档，每个服务一个bean：id为服务名，class为服务的实现类
     * 
     * @param srvCfgs 服务名到服务配置
     * @return
     */
    public Document createDocument(Map<String, ServiceConfig> srvCfgs) {
        Document doc = DocumentHelper.createDocument();
        Element beans = doc.addElement("beans");
        Iterator<ServiceConfig> it = srvCfgs.values().iterator();
        while (it.hasNext()) {
            ServiceConfig srvCfg = it.next();
            Element bean = beans.addElement("bean");
            // Two services with the same name give two beans with the same id, because nothing
            // here checks for duplicates.
            bean.addAttribute("id", srvCfg.getServiceName());
            bean.addAttribute("class", srvCfg.getClsName());
        }
        return doc;
    }
}
