/*
 * Base for query services: each new instance fetches the query DAO from BeanFactory and a logger
 * keyed to the concrete subclass, and exposes both as protected fields for subclasses.
 */
package com.allevel.jcdp.soa.querySrv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

/**
 * 这个类被设计为查询service类的接口点，所有的查询service功能类，应该从此类中继承.
 * 子类可直接使用dao执行查询等操作，使用log记录日志.
 */
public class BaseQuerySrv {
	protected IJdbcDao dao = null;

	protected ILog log = null;

	/**
	 * 这个构造函数应该被继承,它实现了: <br>
	 * 1.取得查询用的dao bean. <br>
	 * 2.拿到logger
	 */
	public BaseQuerySrv() {
		this.dao = BeanFactory.getQueryJdbcDAO();
		this.log = LogFactory.getLogger(getClass());
	}

}
