/*
 * Exposes a built message's header and body for adding children, plus the finished message.
 */
package com.allevel.jcdp.soa.msg.std;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * SOAP消息接口
 */
public interface IStdMsg {
    SOAPObject getHd_SOAPObject();
    
    SOAPObject getBd_SOAPObject();
    
    SOAPMessage convert2SOAPMessage() throws SOAPException;
}
