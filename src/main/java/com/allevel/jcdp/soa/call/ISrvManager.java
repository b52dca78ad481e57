package com.allevel.jcdp.soa.call;

import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.ISrvMsg;

/**
 * 接收SOA的服务调用管理
 * 
 */
public interface ISrvManager {
	/**
	 * 从Web Service 接收到的调用
	 * 
	 */
	public ISrvMsg doRequest(ISOAMsg msg);
}
