/*
 * Looks up a service bean by name through BeanFactory and casts it to BaseService.
 */
package com.allevel.jcdp.soa.srvMng;

import com.allevel.jcdp.cfg.BeanFactory;

/**
 * 服务实例工厂，通过BeanFactory按serviceName取得具体执行服务
 */
public class ServiceFactory {
	
	public static BaseService getServiceInstance(String serviceName) throws Exception {
		return (BaseService) BeanFactory.getBean(serviceName);
	}	
}
