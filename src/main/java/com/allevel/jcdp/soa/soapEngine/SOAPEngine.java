/*
 * Handles an incoming SOAP request by turning it into a service message, dispatching it to
 * ServiceManager and turning the reply back into SOAP. A request of MQ type carries only a message
 * id. getMQMsg uses that id to load the attached files from disk or from a JMS queue, according to
 * the service_call/file_transfer_type setting, and rebuilds an ordinary message. An MQ reply goes
 * the opposite way through transferMQMsg, which stores the file and returns only its id.
 * printServiceWSDL builds a service's WSDL from its operation configs.
 */
package com.allevel.jcdp.soa.soapEngine;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ConfigHandler;
import com.allevel.jcdp.common.UserToken;
import com.allevel.jcdp.common.WSFile;
import com.allevel.jcdp.constant.ExceptionConstants;
import com.allevel.jcdp.mq.ConnectionWrapper;
import com.allevel.jcdp.mq.JcdpMQBroker;
import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.MQMsgImpl;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.ServiceManager;
import com.allevel.jcdp.soaf.srv.WSMtdtMgr;
import com.allevel.jcdp.soaf.util.SOAFConst;
import com.allevel.jcdp.soaf.util.WsdlMtdtUtil;
import com.allevel.jcdp.soaf.wsdl.OperationDesc;
import com.allevel.jcdp.soaf.wsdl.ServiceDesc;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;
import com.allevel.jcdp.util.FileUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.wsdl.WSDLException;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Message-Oriented服务实现，内部采用带有命令请求和返回结构的SOAPMessage来处理
 * 
 * 
 */
public class SOAPEngine extends SOAPEngineBaseNew {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Queue name for file transfer, read once when the class loads and shared by both MQ
	 * directions.
	 */
	private static String queueName = null;

	//从配置中读取文件传输使用的队列名
	static {
		ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
		queueName = cfgHdl.getSingleNodeValue("//file_transfer/file_queue");
	}

	/**
	 * 运行时根据请求参数调用相应的Operation
	 * 
	 * @param elmReq
	 *            请求SOAPMessage
	 * @param soapParams
	 *            服务名和operation名称
	 * 
	 * @return SOAPMessage 返回SOAPMessage对象
	 */
	@Override
	protected SOAPMessage onMessage(SOAPMessage elmReq, SOAPParams soapParams)
			throws Exception {
		ISOAMsg retMsg = null;
		// The message type decides the path: an MQ request is replaced by a rebuilt message before
		// dispatch.
		ISOAMsg srvMsg = (ISOAMsg) SrvMsgUtil.getISrvMsg(elmReq);

		//如果MQ的消息，则表示MQ传输模式
		if (ISOAMsg.MSG_TYPE_MQ.equals(srvMsg.getMsgType())) {
			//从消息ID中获取真正的SOAP消息
			srvMsg = getMQMsg(srvMsg);
		}
		//把请求类的服务名（全路径）和操作名称（XML配置文件中取出）放到消息类中
		srvMsg.setServiceName(soapParams.getServiceName());
		srvMsg.setOperationName(soapParams.getOperationName());

		//调用服务管理器，完成业务相应处理
		ServiceManager srvManager = new ServiceManager();
		// A new ServiceManager is created for each request.
		retMsg = (ISOAMsg) srvManager.doRequest(srvMsg);

		//判断如果是MQ方式的消息传输,重新转换SOAP消息为MQ消息
		if (retMsg instanceof MQMsgImpl) {
			// A reply of type MQMsgImpl is swapped for a small message holding only the stored
			// file's id.
			retMsg = transferMQMsg((MQMsgImpl) retMsg);
		}

		return SrvMsgUtil.getSOAPMessage(retMsg);
	}

	/**
	 * 实现SOAP消息服务类型转换为MQ类型的，只要用于返回的封装
	 * 
	 * @param mqMsg
	 * @return ISOAMsg
	 * @throws SOAPException
	 */
	private ISOAMsg transferMQMsg(MQMsgImpl mqMsg) throws SOAPException {
		// The reply is created from the operation name before any transfer work. A failed transfer
		// therefore still returns a message, carrying the MQ_EXCEPTION return code set in the
		// catch block.
		ISOAMsg srvMsg = (ISOAMsg) SrvMsgUtil.createISrvMsg(mqMsg
				.getOperationName());
		try {
			ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
			String fileTransferType = cfgHdl
					.getSingleNodeValue("service_call/file_transfer_type");
			String msgId = null;

			//采用磁盘文件方式传输附件
			if ("DiskFile".equals(fileTransferType)) {
				List<WSFile> files=new ArrayList<WSFile>();
				files.add(mqMsg.getFile());
				msgId = FileUtil.pushFiles(files);
			} else {
				//持有一个ConnectionWrapper的引用
				ConnectionWrapper connWrapper = (ConnectionWrapper) BeanFactory
						.getBean("connWrapper");

				JcdpMQBroker broker = new JcdpMQBroker(connWrapper
						.getConnection());

				try {
					//先把消息放到MQ中，得到MQ的消息ID
					msgId = broker.sendObject(mqMsg.getFile(), queueName);
				} finally {
					// The broker is closed in finally, so it is released even when sending throws.
					broker.close();
				}
			}
			//设置消息ID到SOAP消息结构中
			srvMsg.setValue(MQMsgImpl.MQ_MESSAGE_ID, msgId);

			// This type marker lets the receiving side recognise the reply as MQ and fetch the
			// file by its id.
			srvMsg.setValue(ISOAMsg.MSG_TYPE_KEY,
					ISOAMsg.MSG_TYPE_MQ);

		} catch (Exception ex) {
			//如果出现异常，则把返回码设置成错误状态,以便客户端处理
			srvMsg.setRetCode(ExceptionConstants.MQ_EXCEPTION);
		}

		return srvMsg;

	}

	/**
	 * 从MQ中获取SOAP消息，重新组装，使之与一般的SOAP消息一样
	 * 
	 * @param srvMsg
	 * @return
	 * @throws SOAPException
	 */
	private ISOAMsg getMQMsg(ISOAMsg srvMsg) throws SOAPException {
		MQMsgImpl mqMsg = new MQMsgImpl();

		try {
			ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
			String fileTransferType = cfgHdl
					.getSingleNodeValue("service_call/file_transfer_type");

			// This is the id that the sending side stored under MQ_MESSAGE_ID.
			String msgId = srvMsg
					.getValue(MQMsgImpl.MQ_MESSAGE_ID);

			Object files=null;

			if ("DiskFile".equals(fileTransferType)) {
				//从磁盘获取传输文件对象
				files = FileUtil.popFiles(msgId);
			} else {
				//从MQ中判断有没有文件对象
				//持有一个ConnectionWrapper的引用
				ConnectionWrapper connWrapper = (ConnectionWrapper) BeanFactory
				.getBean("connWrapper");

				JcdpMQBroker broker = new JcdpMQBroker(connWrapper
						.getConnection());
				Message msg = null;
				try {
					// 从MQ中获取消息
					msg = broker.getMessage(msgId, queueName);
				} finally {
					broker.close();
				}

				ObjectMessage objMsg = (ObjectMessage) msg;
				// The queue message is cast to ObjectMessage, and its payload is later cast to the
				// list of files.
				files = objMsg.getObject();

			}

			//转换Map 到消息中
			mqMsg.setMap(srvMsg.toMap());

			UserToken user = srvMsg.getUserToken();
			if (user != null) {
				mqMsg.setUserToken(user);
			}
			if (files != null) {
				mqMsg.setFiles((List<WSFile>) files);
			}

		} catch (Exception ex) {
			//取不到请求数据时不再分发请求，以SOAP Fault返回
			throw new SOAPException(ex);
		}
		return mqMsg;
		
	}

	/**
	 * 重写父类方法，增加自己的WSDL描述
	 * 
	 * @param serviceCfg
	 *            ServiceConfig
	 * @param out
	 *            PrintWriter
	 * @throws WSDLException
	 */
	@Override
	public void printServiceWSDL(ServiceConfig serviceCfg, PrintWriter out)
			throws WSDLException {
		// The endpoint comes from the //wsdl_info/endpoint configuration node.
		ServiceDesc srvDesc = new ServiceDesc(serviceCfg.getServiceName());
		ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
		srvDesc.setEndPoint(cfgHdl.getSingleNodeValue("//wsdl_info/endpoint"));
		cfgHdl.getSingleNodeValue("//product");
		Collection ops = serviceCfg.getOperationConfigs();
		Iterator iter = ops.iterator();
		while (iter.hasNext()) {
			OperationConfig opCfg = (OperationConfig) iter.next();
			OperationDesc opDesc = null;
			// Normal operations are described by the WSMtdtMgr bean. Every other implementation
			// type is described by WsdlMtdtUtil from the service and operation configs.
			if (SOAFConst.OPT_TYPE_NORMAL.equals(opCfg.getImplType())) {
				WSMtdtMgr mtdtMgr = (WSMtdtMgr) BeanFactory.getBean("WSMtdtMgr");
				opDesc = mtdtMgr.getOperationDesc(opCfg);
			} else
				opDesc = WsdlMtdtUtil.getOperationDesc(serviceCfg, opCfg);
			srvDesc.addOperationDesc(opDesc);
		}
		// The WSDL is printed only after every operation description has been added.
		srvDesc.printWSDL(out);

	}
}
