/*
 * Handles SOAP requests by converting the SOAP message into a service message, handing it to
 * ServiceManager and converting the reply back to SOAP; it also prints a service's WSDL from its
 * operation configs. A message of the MQ type carries only a message id: on the way in, getMQMsg
 * fetches the files for that id from disk or a JMS queue, and on the way out transferMQMsg stores
 * the reply file and returns a new id. The "service_call/file_transfer_type" setting picks disk or
 * queue and is read on each call, while the queue name is read once when the class loads.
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

public class SOAPEngineNew extends SOAPEngineBaseNew {

	private static final long serialVersionUID = 1L;
	/**
	 * Used both for fetching request files and for sending reply files; since it is set once in
	 * the static block, later config changes do not reach this field.
	 */
	private static String queueName;

	static {
		ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
		queueName = cfgHdl.getSingleNodeValue("//file_transfer/file_queue");
	}

	@Override
	protected SOAPMessage onMessage(SOAPMessage elmReq, SOAPParams soapParams)
			throws Exception {

		ISOAMsg retMsg = null;

		ISOAMsg srvMsg = (ISOAMsg) SrvMsgUtil.getISrvMsg(elmReq);
		// An MQ-type request is replaced by an MQMsgImpl holding the same map, user token and
		// fetched files before the service and operation names are set on it.
		if (ISOAMsg.MSG_TYPE_MQ.equals(srvMsg.getMsgType())) {
			srvMsg = getMQMsg(srvMsg);
		}
		srvMsg.setServiceName(soapParams.getServiceName());
		srvMsg.setOperationName(soapParams.getOperationName());
		ServiceManager srvManager = new ServiceManager();
		retMsg = (ISOAMsg) srvManager.doRequest(srvMsg);
		// Only an MQMsgImpl reply is swapped for a message holding the stored file's id and the MQ
		// type marker; any other reply is converted as it is.
		if (retMsg instanceof MQMsgImpl) {
			retMsg = transferMQMsg((MQMsgImpl) retMsg);
		}
		return SrvMsgUtil.getSOAPMessage(retMsg);
	}

	/**
	 * 处理返回的消息
	 */
	private ISOAMsg transferMQMsg(MQMsgImpl mqMsg) throws SOAPException {

		// A fresh reply keyed by the operation name; of the service's reply, only its single file
		// goes on, as a stored id.
		ISOAMsg srvMsg = (ISOAMsg) SrvMsgUtil.createISrvMsg(mqMsg
				.getOperationName());

		try {

			ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
			String fileTransferType = cfgHdl
					.getSingleNodeValue("service_call/file_transfer_type");
			String msgId = null;
			// "DiskFile" stores the file through FileUtil; any other value, including a missing
			// setting, sends it as an object to the JMS queue.
			if ("DiskFile".equals(fileTransferType)) {
				List<WSFile> files = new ArrayList<WSFile>();
				files.add(mqMsg.getFile());
				msgId = FileUtil.pushFiles(files);

			} else {
				ConnectionWrapper connWrapper = (ConnectionWrapper) BeanFactory
						.getBean("connWrapper");
				JcdpMQBroker broker = new JcdpMQBroker(connWrapper
						.getConnection());
				try {
					msgId = broker.sendObject(mqMsg.getFile(), queueName);
				} finally {
					broker.close();
				}

			}

			srvMsg.setValue(MQMsgImpl.MQ_MESSAGE_ID, msgId);
			srvMsg.setValue(ISOAMsg.MSG_TYPE_KEY, ISOAMsg.MSG_TYPE_MQ);

		} catch (Exception ex) {
			// Failures become a return code instead of an exception, so the caller still gets a
			// reply message, though without the id and type values.
			srvMsg.setRetCode(ExceptionConstants.MQ_EXCEPTION);
		}
		return srvMsg;
	}

	/**
	 * 处理输入的消息
	 */
	private ISOAMsg getMQMsg(ISOAMsg srvMsg) throws SOAPException {

		MQMsgImpl mqMsg = new MQMsgImpl();

		try {

			ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
			String fileTransferType = cfgHdl
					.getSingleNodeValue("service_call/file_transfer_type");
			String msgId = srvMsg.getValue(MQMsgImpl.MQ_MESSAGE_ID);
			Object files = null;

			if ("DiskFile".equals(fileTransferType)) {
				files = FileUtil.popFiles(msgId);

			} else {
				ConnectionWrapper connWrapper = (ConnectionWrapper) BeanFactory
						.getBean("connWrapper");
				JcdpMQBroker broker = new JcdpMQBroker(connWrapper
						.getConnection());
				Message msg = null;
				try {
					msg = broker.getMessage(msgId, queueName);
				} finally {
					broker.close();
				}
				// The queued message is cast to ObjectMessage, and the object it holds is used as
				// the file list.
				ObjectMessage objMsg = (ObjectMessage) msg;
				files = objMsg.getObject();
			}
			mqMsg.setMap(srvMsg.toMap());

			UserToken user = srvMsg.getUserToken();
			if (user != null) {
				mqMsg.setUserToken(user);
			}
			if (files != null) {
				mqMsg.setFiles((List) files);
			}

		} catch (Exception ex) {
			// Unlike transferMQMsg, a failure here aborts the request; the base servlet turns it
			// into a SOAP fault with HTTP status 500.
			throw new SOAPException(ex);
		}
		return mqMsg;
	}

	@Override
	public void printServiceWSDL(ServiceConfig serviceCfg, PrintWriter out)
			throws WSDLException {

		ServiceDesc srvDesc = new ServiceDesc(serviceCfg.getServiceName());

		ConfigHandler cfgHdl = ConfigFactory.getCfgHandler();
		// The endpoint comes from the "//wsdl_info/endpoint" setting, not from the request URL.
		srvDesc.setEndPoint(cfgHdl.getSingleNodeValue("//wsdl_info/endpoint"));
		cfgHdl.getSingleNodeValue("//product");
		Collection ops = serviceCfg.getOperationConfigs();
		Iterator iter = ops.iterator();
		OperationConfig opCfg;
		while (iter.hasNext()) {
			opCfg = (OperationConfig) iter.next();
			OperationDesc opDesc = null;
			// Operations of the normal implementation type are described by the "WSMtdtMgr" bean;
			// every other type is described by WsdlMtdtUtil from the service and operation
			// configs.
			if (SOAFConst.OPT_TYPE_NORMAL.equals(opCfg.getImplType())) {
				WSMtdtMgr mtdtMgr = (WSMtdtMgr) BeanFactory
						.getBean("WSMtdtMgr");
				opDesc = mtdtMgr.getOperationDesc(opCfg);
			} else {
				opDesc = WsdlMtdtUtil.getOperationDesc(
						serviceCfg, opCfg);
			}
			srvDesc.addOperationDesc(opDesc);
		}
		srvDesc.printWSDL(out);
	}

}
