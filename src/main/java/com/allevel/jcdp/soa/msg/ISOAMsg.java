/*
 * Extends ISrvMsg with accessors for service name, operation name, message type, user token and a
 * ReturnCodeMsg object. MSG_TYPE_KEY and MSG_TYPE_MQ are plain string constants exposed to
 * implementers and callers.
 */
package com.allevel.jcdp.soa.msg;

import com.allevel.jcdp.common.UserToken;

import javax.xml.soap.SOAPException;

public interface ISOAMsg extends ISrvMsg {
	public static final String MSG_TYPE_KEY = "jcdp_msg_type_key";
	public static final String MSG_TYPE_MQ = "mq_msg";
	
	public ReturnCodeMsg getReturnCodeMsg();
	
	public void setUserToken(UserToken token) throws SOAPException;
	
	public void setServiceName(String serviceName) throws SOAPException;
	
	public void setReturnCodeMsg(ReturnCodeMsg returnCodeMsg);
	
	public void setOperationName(String operationName) throws SOAPException;
	
	public String getServiceName() throws SOAPException;
	
	/**
	 * 消息类型
	 * @throws SOAPException 
	 */
	public String getMsgType() throws SOAPException;
	
	public String getOperationName() throws SOAPException;
}
