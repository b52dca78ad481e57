/*
 * Holds a static, process-wide map from a session factory key to its database log configuration.
 */
package com.allevel.jcdp.cfg;

import com.allevel.jcdp.dblog.pojo.PSysDblogCfg;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库日志配置信息
 *
 */
public class DbLogConfig {
	private static Map<String,PSysDblogCfg> dbLogCfgs = new HashMap<String,PSysDblogCfg>();

	/**
	 * 放入一个dblog配置 (key为sessionFactory的值) 
	 * @param sessionFactory 数据源key
	 * @param cfg
	 */
	public static void putDbLogCfg(String sessionFactory,PSysDblogCfg cfg){
		dbLogCfgs.put(sessionFactory, cfg);
	}
	
	/**
	 * 根据sessionFactory的值获取对应的cfg 
	 * @param sessionFactory
	 * @return
	 */
	public static PSysDblogCfg getDbLogCfg(String sessionFactory){
		// Lookup upper-cases the key, so an entry is found only if it was stored under its
		// upper-case form; a null key throws NullPointerException.
		return dbLogCfgs.get(sessionFactory.toUpperCase());
	}
}
