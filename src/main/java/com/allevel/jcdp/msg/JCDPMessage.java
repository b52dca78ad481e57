/*
 * Serializable envelope sent between cluster nodes. It holds a serial number, a type key that
 * receivers use to look up a MessageProc, and an untyped payload.
 */
package com.allevel.jcdp.msg;

import java.io.Serializable;

public class JCDPMessage implements Serializable {
	private String sn;
	private String msgType;
	private Object value;
	
	public void setValue(Object value) {
		this.value = value;
	}
	/**
	 * 返回消息实体对象,自己负责转型
	 * 
	 * @return
	 */
	public Object getValue() {
		return value;
	}
	public String getSn() {
		return sn;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	
}
