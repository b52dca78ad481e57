/*
 * Builds the whole message skeleton during construction: the envelope takes the EnvParam
 * namespaces, then an optional header element and a required body element are added, each wrapped
 * in a SOAPObject. Callers fill those wrappers, then call convert2SOAPMessage to save the changes
 * and get the message.
 */
package com.allevel.jcdp.soa.msg.std;

import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * SOAP消息实现类
 */
public class StdMsgImpl implements IStdMsg {
    
    /**
     * Stays null when no header parameter was given.
     */
    private SOAPObject header;
    private SOAPObject body;
    private SOAPEnvelope envelope;
    private SOAPFactory factory;
    private SOAPMessage message;
    
    private void init(EnvParam envParam, SOAPParam headerParam, SOAPParam bodyParam) throws SOAPException {
        factory = SOAPFactory.newInstance();
        MessageFactory messageFactory = MessageFactory.newInstance();
        this.message = messageFactory.createMessage();
        SOAPPart part = message.getSOAPPart();
        envelope = part.getEnvelope();
        if (envParam != null) {
            Map<String, String> namespaces = envParam.getNamespaces();
            StdSOAPUtil.addNamespaces(envelope, namespaces);
        }
        SOAPElement element = null;
        if (headerParam != null) {
            // The element goes under the envelope's existing SOAP header.
            element = StdSOAPUtil.addElement(envelope.getHeader(), headerParam);
            header = new SOAPObject(element);
        }
        // bodyParam is not null-checked, so it must be non-null because addElement reads its
        // prefix.
        element = StdSOAPUtil.addElement(envelope.getBody(), bodyParam);
        body = new SOAPObject(element);
    }
    
    public StdMsgImpl(EnvParam envParam, SOAPParam bodyParam) throws SOAPException {
        init(envParam, null, bodyParam);
    }
    
    public StdMsgImpl(EnvParam envParam, SOAPParam headerParam, SOAPParam bodyParam) throws SOAPException {
        init(envParam, headerParam, bodyParam);
    }
    
    /**
     * 转换成标准SOAP消息
     * @return 标准SOAP消息
     * @throws SOAPException
     */
    @Override
    public SOAPMessage convert2SOAPMessage() throws SOAPException {
        // saveChanges commits every edit made through the wrappers, so the returned message
        // includes all added children; each call returns the same message object.
        message.saveChanges();
        return message;
    }

    @Override
    public SOAPObject getHd_SOAPObject() {
        return header;
    }

    @Override
    public SOAPObject getBd_SOAPObject() {
        return body;
    }
}
