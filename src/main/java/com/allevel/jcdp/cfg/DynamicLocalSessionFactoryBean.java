/*
 * Builds the Hibernate SessionFactory after adding extra XML mapping strings to the Configuration.
 * Spring's LocalSessionFactoryBean calls newSessionFactory once the configuration is prepared, so
 * these mappings are added to those already configured.
 */
package com.allevel.jcdp.cfg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * 重写LocalSessionFactoryBean
 */
public class DynamicLocalSessionFactoryBean extends LocalSessionFactoryBean
		implements IDynamicSessionFactory {

	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * 构建SessionFactory前，动态加入额外的映射配置
	 */
	@Override
	protected SessionFactory newSessionFactory(Configuration config)
			throws HibernateException {
		System.out.println("******************加载hibernate*****************************");
		// If inputVs is null the loop is skipped. Each string is parsed by addXML as a complete
		// mapping document, so a malformed entry throws HibernateException and no factory is
		// built.
		if (inputVs != null) {
			for (String is : inputVs) {
				config.addXML(is);
			}
		}
		logger.info("reset buildSessionFactory...");
		return  config.buildSessionFactory();
	}

}
