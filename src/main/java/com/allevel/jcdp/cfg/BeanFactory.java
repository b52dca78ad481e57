package com.allevel.jcdp.cfg;

import com.allevel.jcdp.dao.IBaseDao;
import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.icg.dao.IPureJdbcDao;

/**
 * 直接从该类取出想要的bean
 */
public class BeanFactory extends SpringFactory {

	/**
	 * 获取 通用的baseDao
	 * @return baseDao
	 */
	public static IBaseDao getBaseDao() {
		return (IBaseDao) getBean("baseDao");
	}

	/**
	 * 获取 通用的baseJdbcDao
	 * @return JdbcDao
	 */
	public static IJdbcDao getQueryJdbcDAO() {
		return (IJdbcDao) getBean("baseJdbcDao");
	}

	/**
	 * 获取 通用的pureJdbcDao
	 * @return pureJdbcDao
	 */
	public static IPureJdbcDao getPureJdbcDAO() {
		return (IPureJdbcDao) getBean("pureJdbcDao");
	}

}
