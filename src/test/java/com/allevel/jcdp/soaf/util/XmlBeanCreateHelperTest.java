package com.allevel.jcdp.soaf.util;

import static org.junit.Assert.assertTrue;

import com.allevel.jcdp.srvMng.pojo.ServiceConfig;
import com.allevel.jcdp.test.TestLoadBean;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ByteArrayResource;

public class XmlBeanCreateHelperTest {

    @Test
    public void documentDefinesOneBeanPerServiceNamedAfterIt() throws Exception {
        ServiceConfig wf = new ServiceConfig();
        wf.setServiceName("WFMgr");
        wf.setClsName(TestLoadBean.class.getName());
        Map<String, ServiceConfig> cfgs = new HashMap<String, ServiceConfig>();
        cfgs.put("WFMgr", wf);
        String xml = new XmlBeanCreateHelper().createDocument(cfgs).asXML();
        // DynamicLoadBean swaps this bare tag for the namespaced one
        assertTrue(xml, xml.contains("<beans>"));

        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(factory);
        reader.setValidating(false);
        reader.loadBeanDefinitions(new ByteArrayResource(xml.getBytes("UTF-8")));
        assertTrue(factory.getBean("WFMgr") instanceof TestLoadBean);
    }
}
