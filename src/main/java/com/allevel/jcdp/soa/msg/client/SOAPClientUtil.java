/*
 * Sends SOAP messages through one connection that the static initializer creates when the class
 * loads and that every call then shares.
 */
package com.allevel.jcdp.soa.msg.client;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;

public class SOAPClientUtil {
    private static ILog logger = LogFactory.getLogger(SOAPClientUtil.class);
    private static SOAPConnection connection;

    public static SOAPMessage call(SOAPMessage message, String url)
            throws Exception {
        // SOAPConnection.call is synchronous: it blocks until the endpoint at url replies, then
        // returns the response message.
        return connection.call(message, url);
    }

    static {
        try {
            SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
            connection = soapConnectionFactory.createConnection();
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
