/*
 * Casts one JCDPMessage to every group member and gathers their replies as a list.
 */
package com.allevel.jcdp.msg;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jgroups.Channel;
import org.jgroups.Message;
import org.jgroups.blocks.GroupRequest;
import org.jgroups.blocks.MessageDispatcher;
import org.jgroups.util.RspList;

class ResponseCollector {
	private JCDPMessage message;
	/**
	 * Shared by all instances. It is created on the first construction, with that call's channel,
	 * and later constructions only replace its request handler.
	 */
	private static MessageDispatcher dispatcher;
		
	public List<JCDPMessage> responseMessages() {
		Message message = new Message(null, null, this.message);
		// GET_ALL waits for a response from every member before the results are returned.
		RspList lst = dispatcher.castMessage(null, message, GroupRequest.GET_ALL, 0);
		
		List<JCDPMessage> messages = new ArrayList<JCDPMessage>();
		
		Vector rsps = lst.getResults();
		int rspsCnt = rsps.size();
		for(int i=0; i<rspsCnt; i++){
			// Each reply value must be a JCDPMessage, or the cast throws.
			messages.add((JCDPMessage)rsps.get(i));
		}
		
		return messages;
	}
	

	public ResponseCollector(RequestHandlerMessage handlerMessage, JCDPMessage message,Channel channel) {
		if(dispatcher==null){
			dispatcher=new MessageDispatcher(channel,null,null,handlerMessage) ;
		}
		dispatcher.setRequestHandler(handlerMessage);
		this.message = message;
	}
	
}
