/*
 * Gives static access to a lazily created bean factory that is chained to the Spring application
 * context, plus an XML bean definition reader that registers definitions into that factory. Spring
 * calls setApplicationContext once this class is declared as a bean; until then the reader and
 * context fields stay null.
 */
package com.allevel.jcdp.cfg;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.ResourceEntityResolver;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 动态加载Bean
 *
 */
public class DynamicLoadBean implements ApplicationContextAware {

	private static ConfigurableApplicationContext applicationContext = null;
	private static XmlBeanDefinitionReader xmlBeanReader;
	private static DefaultListableBeanFactory beanFactory;

	/**
	 * 初始化字段内容,获取上下文
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = (ConfigurableApplicationContext) applicationContext;
		// Setting the context as parent lets getBean fall back to beans of the main context when a
		// name is not defined in this factory.
		getBeanFactory().setParentBeanFactory(applicationContext);
		xmlBeanReader = new XmlBeanDefinitionReader(getBeanFactory());
		xmlBeanReader.setResourceLoader(getApplicationContext());
		// Entity resolution for loaded bean XML goes through the context's own resource loading.
		xmlBeanReader.setEntityResolver(new ResourceEntityResolver(
				applicationContext));
	}

	/**
	 * 根据beanId返回bean
	 * 
	 * @param beanName
	 * @return
	 * @throws BeansException
	 */
	public static Object getBean(String beanName) throws BeansException {
		return getBeanFactory().getBean(beanName);
	}

	/**
	 * get xmlBeanReader
	 * 
	 * @return XmlBeanDefinitionReader
	 */
	public static XmlBeanDefinitionReader getXmlBeanReader() {
		return xmlBeanReader;
	}

	/**
	 * 获得BeanFactory对象
	 * 
	 * @return
	 */
	public synchronized static DefaultListableBeanFactory getBeanFactory() {
		// Synchronized lazy creation makes concurrent first callers share one factory instance.
		if (beanFactory == null) {
			beanFactory = new DefaultListableBeanFactory();
		}
		return beanFactory;
	}

	/**
	 * 获得上下文信息
	 * 
	 * @return ConfigurableApplicationContext
	 */
	public static ConfigurableApplicationContext getApplicationContext() {
		return applicationContext;
	}
}
