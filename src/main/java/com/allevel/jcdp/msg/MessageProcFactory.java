/*
 * Static entry point for cluster messaging. At class load it opens one asynchronous and one
 * synchronous ChannelManager. It keeps the type-to-handler map that incoming messages are routed
 * through, and exposes send methods and node information.
 */
package com.allevel.jcdp.msg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *(工具类) 类描述 --提供给外部使用,使用单例模式 用于注册消息类型,发送消息
 * 
 */
public class MessageProcFactory {
	private static Map<String, MessageProc> procs = new HashMap<String, MessageProc>();

	private static ChannelManager asynchManager = null;
	private static ChannelManager synchManager  = null;

	static {
		try {
			asynchManager = new ChannelManager(ChannelManager.ASYNCH_METHOD);
			synchManager = new ChannelManager(ChannelManager.SYNCH_METHOD);
		} catch (Exception e) {
			// A failure is only printed, and the class still loads, with any manager not yet built
			// left null.
			e.printStackTrace();
		}
	}

	public static MessageProc getProc(String msgType) {
		return procs.get(msgType);
	}

	public static synchronized List<JCDPMessage>  sendSynchMessage(JCDPMessage message,RequestHandlerMessage handlerMessage) {
        return synchManager.sendSynchMessage(message,handlerMessage);
	}
	public static boolean hasMsgType(String msgType) {
		return procs.keySet().contains(msgType);
	}

	public static void registryProc(String msgType, MessageProc handler) {
		// Registering a type again replaces its earlier handler.
		procs.put(msgType, handler);
	}

	public static synchronized void sendMessage(JCDPMessage message) throws Exception {
        MessageProcFactory.asynchManager.sendMessage(message);
	}

	public static NodeInfo getLocalNodeInfo() {
		return asynchManager.nodeInfo;
	}

	public static Set<NodeInfo> getServerNodesInfo() {
		// Returns the same set that the receiver clears and refills on each view change, not a
		// snapshot.
		return asynchManager.serverNodes;
	}

}
