/*
 * Callback that a receiving node runs for each message of its registered type.
 */
package com.allevel.jcdp.msg;

/**
 * 消息处理接口
 * 
 * 
 */
public interface MessageProc {
	public void execute(JCDPMessage message);
}
