package com.allevel.jcdp.msg;

import org.jgroups.blocks.RequestHandler;

/**
 * 消息处理接口
 * 
 * 
 */
public interface RequestHandlerMessage  extends RequestHandler {
	
}
