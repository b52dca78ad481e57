/*
 * Joins a JGroups cluster over a channel built from a protocol-stack string, which is assembled
 * once from configuration. Incoming messages are routed to the handlers registered in
 * MessageProcFactory. The constructor sets the receiver, then sets the shared static cluster name
 * from the channel kind, then connects. The receiver keeps serverNodes in step with each
 * membership view. Outgoing messages go either to the whole group or through ResponseCollector,
 * which gathers replies from the members.
 */
package com.allevel.jcdp.msg;

import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ConfigHandler;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.jgroups.Address;
import org.jgroups.Channel;
import org.jgroups.ExtendedReceiverAdapter;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.View;

/**
 * 通道管理类--用于管理本地的消息通道
 * 
 */
class ChannelManager {
	private static ILog log = LogFactory.getLogger(ChannelManager.class);

	private static String clusterName = "";

	public static String SYNCH_METHOD = "";

	public static String ASYNCH_METHOD = "";

	public Channel jgroupsChannel = null;

	private  static String jgroupsConfig = null;

	public NodeInfo nodeInfo = null;

	public Set<NodeInfo> serverNodes = new HashSet<NodeInfo>();

	private static String configNode = null;

	private static String configHost = null;

	private static String configPort = null;

	private ReceiveCallback receiveCallback = null;

	// 根据配置拼装 JGroups 协议栈配置
	static {
		ConfigHandler cfgHandler = ConfigFactory.getCfgHandler();
		String transport = cfgHandler.getSingleNodeValue(unnamed.a.a(""));
		String desGroupConfig = cfgHandler.getSingleNodeValue(unnamed.a.a(""));
		// One transport value selects a stack whose optional segments are added only when their
		// configuration values are non-empty. Any other value builds the stack from a configured
		// host and port.
		if (transport.equals(unnamed.a.a(""))) {
			if (desGroupConfig != null && !desGroupConfig.equals("")) {
				jgroupsConfig = unnamed.a.a("")
						+ desGroupConfig + unnamed.a.a("");
			} else {
				jgroupsConfig = "";
			}
			configNode = cfgHandler.getSingleNodeValue(unnamed.a.a(""));
			if (configNode != null && configNode.length() > 0) {
				jgroupsConfig = jgroupsConfig + unnamed.a.a("") +
						configNode + unnamed.a.a("");
			}
			jgroupsConfig=jgroupsConfig+unnamed.a.a("");
		} else {
			configHost = cfgHandler.getSingleNodeValue(unnamed.a.a(""));
			configPort = cfgHandler.getSingleNodeValue(unnamed.a.a(""));
			jgroupsConfig = unnamed.a.a("") + configHost
					+ unnamed.a.a("") + configPort
					+ unnamed.a.a("");
		}
		// A common tail is appended whichever branch ran.
		jgroupsConfig = jgroupsConfig + unnamed.a.a("");
	}

	/**
	 * 同步消息
	 * 
	 * @param message
	 * @param handlerMessage
	 * @return
	 */
	public List<JCDPMessage> sendSynchMessage(JCDPMessage message,
			RequestHandlerMessage handlerMessage) {
		ResponseCollector responseCollector = new ResponseCollector(
				handlerMessage, message, jgroupsChannel);
		return responseCollector.responseMessages();
	}

	public ChannelManager(String desChannel) throws Exception {
		log.debug(unnamed.a.a("")+jgroupsConfig);
		// The receiver is set before connect so that the first membership view and early messages
		// reach it.
		jgroupsChannel = new JChannel(jgroupsConfig);
		receiveCallback = new ReceiveCallback();
		jgroupsChannel.setReceiver(receiveCallback);
		this.configureChannel(desChannel);
		// connect uses the static cluster name that configureChannel has just set, so the two
		// calls must stay in this order.
		jgroupsChannel.connect(clusterName);
		// The local address is read after connect, once the channel has joined the group.
		nodeInfo = toNodeInfo(jgroupsChannel.getLocalAddress());
	}

	private void configureChannel(String desChannel) {
		ConfigHandler cfgHandler = ConfigFactory.getCfgHandler();
		if (desChannel != null && desChannel.equals(SYNCH_METHOD)) {
			clusterName = cfgHandler
					.getSingleNodeValue(unnamed.a.a(""));

		} else if (desChannel.equals(ASYNCH_METHOD)) {
			clusterName = cfgHandler.getSingleNodeValue(unnamed.a.a(""));
		}
	}

	private static NodeInfo toNodeInfo(Address address) {
		NodeInfo nodeInfo = new NodeInfo();
		nodeInfo.setName(address.toString());
		return nodeInfo;
	}

	public void sendMessage(JCDPMessage message) throws Exception {
		// A null destination sends the message to every member of the group.
		jgroupsChannel.send(null, null, message);
	}

	private class ReceiveCallback extends ExtendedReceiverAdapter {
		@Override
		public void viewAccepted(View newView) {
			Vector<Address> members = newView.getMembers();
			// The set is cleared and refilled from each new view, so it mirrors the current
			// membership. Each node carries only its address text as its name.
			serverNodes.clear();
			for (Iterator<Address> iterator = members.iterator(); iterator.hasNext();) {
				Address address = iterator.next();
				NodeInfo nodeInfo = toNodeInfo(address);
				serverNodes.add(nodeInfo);
			}
		}

		@Override
		public void receive(Message message) {
			if(message==null){
				return;
			}
			// Payloads must be JCDPMessage instances. Messages of a type with no registered proc
			// are logged and then dropped.
			JCDPMessage srtMessage = (JCDPMessage) message.getObject();
			log.info(unnamed.a.a("")+srtMessage.getMsgType());
			MessageProc proc = MessageProcFactory.getProc(srtMessage
					.getMsgType());
			if(proc!=null){
				proc.execute(srtMessage);
			}
		}
	}
}
