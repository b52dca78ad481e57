package com.allevel.jcdp.soa.soapEngine;

import java.io.OutputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

/**
 * 出错时返回的SOAP Fault消息
 */
public class SOAPFaulMessage {

	/**
	 * 把异常写成SOAP Fault消息输出
	 * 
	 * @param out 输出流
	 * @param ex 异常
	 * @param msgFactory 消息工厂，为null时使用默认(SOAP 1.1)工厂
	 * @throws Exception
	 */
	public static void createFaltMsg(OutputStream out, Exception ex,
			MessageFactory msgFactory) throws Exception {
		if (msgFactory == null) {
			msgFactory = MessageFactory.newInstance();
		}
		SOAPMessage msg = msgFactory.createMessage();
		SOAPFault fault = msg.getSOAPBody().addFault();
		fault.setFaultString(ex.toString());
		msg.saveChanges();
		msg.writeTo(out);
	}
}
