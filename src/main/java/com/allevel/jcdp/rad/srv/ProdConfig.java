/*
 * Returns the template records from one fixed query, run through a RADJdbcDao looked up from
 * BeanFactory when the service is built, and places the list under a single key of the response.
 */
package com.allevel.jcdp.rad.srv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.rad.dao.RADJdbcDao;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;

import java.util.List;

import unnamed.a;

public class ProdConfig extends BaseService{
	private RADJdbcDao radDao;

	public ProdConfig() {
		radDao = (RADJdbcDao) BeanFactory.getBean(a.a(""));
	}
	

	
	/**
	 * 查询模板列表
	 * @param srvMsg
	 * @return
	 * @throws Exception
	 */
	public ISrvMsg queryTmpts(ISrvMsg srvMsg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		
		// Holds one fixed fragment; the query uses no request values, so every caller gets the
		// same list.
		StringBuffer sql = new StringBuffer();
		sql.append(a.a(""));
		List tmptList = radDao.queryRecords(sql.toString());
		res.setValue(a.a(""), tmptList);
		
		return res;
	}
}
