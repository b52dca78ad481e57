/*
 * Loads bean definitions generated from service configuration into a static
 * DefaultListableBeanFactory whose parent is the Spring application context. When Spring hands
 * over the context, setApplicationContext attaches it as parent and calls loadBeans. loadBeans
 * turns SrvCfgPool's service configurations into a beans document with XmlBeanCreateHelper,
 * rewrites its root tag to declare namespaces and loads the result. getBean then serves beans from
 * the static factory; because it goes through getBeanFactory, each call also runs
 * SrvCfgInitializor.
 */
package com.allevel.jcdp.soaf.util;

import com.allevel.jcdp.soa.srvMng.SrvCfgInitializor;
import com.allevel.jcdp.soa.srvMng.SrvCfgPool;
import com.allevel.jcdp.test.TestLoadBean;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.ResourceEntityResolver;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ByteArrayResource;

/**
 * 动态加载新的bean
 *
 */
public class DynamicLoadBean implements  ApplicationContextAware{


    private ConfigurableApplicationContext applicationContext = null;

    /**
     * Static, so the static getBean and every instance share one factory; it is created lazily
     * inside the class-locked getBeanFactory.
     */
    private static DefaultListableBeanFactory beanFactory = null;

    public static synchronized DefaultListableBeanFactory getBeanFactory(){
        if(beanFactory==null){
            beanFactory = new DefaultListableBeanFactory();
        }
        // reloads the service configuration on every call
        SrvCfgInitializor srvCfgInitializor = new SrvCfgInitializor();
        srvCfgInitializor.run();
        return beanFactory;
    }
    public static Object getBean(String beanId) throws BeansException{

        return getBeanFactory().getBean(beanId);
    }

    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        // The cast throws ClassCastException if the context is not a
        // ConfigurableApplicationContext.
        this.applicationContext = (ConfigurableApplicationContext) applicationContext;
        // With the context as parent, a getBean id that the generated XML does not define is
        // looked up in the application context.
        getBeanFactory().setParentBeanFactory(applicationContext);
        loadBeans();
    }

    public ConfigurableApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void loadBeans(){
        // loadBeans fetches the factory before it reads SrvCfgPool, so SrvCfgInitializor has run
        // by then.
        XmlBeanDefinitionReader beanDefinitionReader = new XmlBeanDefinitionReader(getBeanFactory());
        beanDefinitionReader.setResourceLoader(getApplicationContext());
        beanDefinitionReader.setEntityResolver(new ResourceEntityResolver(applicationContext));//确保解析时不出错
        System.out.println("size:"+SrvCfgPool.getAllServiceCfg().size());
        XmlBeanCreateHelper xmlCreat = new XmlBeanCreateHelper();
        // The document covers all service configurations at once, and each load adds their
        // definitions to the same static factory.
        Document beasDoc = xmlCreat.createDocument(SrvCfgPool.getAllServiceCfg());
        // with no services the document is written as <beans/>
        String xml = beasDoc.asXML().replace("<beans/>", "<beans></beans>");
        StringBuffer stringBuffer = new StringBuffer();
        // The generated document's bare <beans> tag is swapped for one that declares the Spring
        // beans, aop and tx namespaces and their schemas. 7 is the length of "<beans>".
        stringBuffer.append(xml.substring(0, xml.indexOf("<beans>")));
        stringBuffer.append("<beans xmlns='http://www.springframework.org/schema/beans' " +
                "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " +
                "xmlns:aop='http://www.springframework.org/schema/aop' " +
                "xmlns:tx='http://www.springframework.org/schema/tx' " +
                "xsi:schemaLocation='http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-2.0.xsd " +
                "http://www.springframework.org/schema/aop http://www.springframework.org/schema/aop/spring-aop-2.0.xsd " +
                "http://www.springframework.org/schema/tx http://www.springframework.org/schema/tx/spring-tx-2.0.xsd'>");
        stringBuffer.append(xml.substring(xml.indexOf("<beans>")+7));
        xml = stringBuffer.toString();
        System.out.println("xml========="+xml);

        ByteArrayResource res = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            res = new ByteArrayResource(xml.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returns the number of bean definitions found, which is printed below.
        int i = beanDefinitionReader.loadBeanDefinitions(res);
        // A bean "WFMgr" of type TestLoadBean, if the service configuration defines one, is printed.
        if (beanFactory.containsBean("WFMgr") && beanFactory.isTypeMatch("WFMgr", TestLoadBean.class)) {
            TestLoadBean testBean = (TestLoadBean)beanFactory.getBean("WFMgr");
            testBean.print();
        }
        System.out.println("i>>>>>>>>>>>>>>"+i);
    }

}
