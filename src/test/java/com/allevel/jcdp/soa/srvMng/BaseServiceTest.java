/*
 * Checks BaseService dispatch. execute calls the public method named after the request's
 * operation, passing it the request, and the response is written in the request's SOAP version. An
 * unknown operation throws NoSuchMethodException, and a RetCodeException thrown by the operation
 * reaches the caller unchanged. The soap helper is shared with ServiceManagerTest.
 */
package com.allevel.jcdp.soa.srvMng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.allevel.jcdp.soa.exception.RetCodeException;
import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

public class BaseServiceTest {

    /** A service whose operation getUser answers DefaultSuccess, or NO_USER for userId 0. */
    public static class UserSrv extends BaseService {
        /**
         * execute finds this method by the operation name and its ISrvMsg parameter.
         */
        public ISrvMsg getUser(ISrvMsg req) throws Exception {
            if ("0".equals(req.getValue("userId"))) {
                throw new RetCodeException("NO_USER");
            }
            return SrvMsgUtil.createResponseMsg(req);
        }
    }

    /**
     * Picks the envelope namespace for the protocol and parses with a factory of the same
     * protocol. A namespace that does not fit the protocol would fail to parse.
     */
    public static SOAPMessage soap(String protocol, String body) throws Exception {
        String ns = SOAPConstants.SOAP_1_2_PROTOCOL.equals(protocol)
                ? SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE : SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE;
        String xml = "<e:Envelope xmlns:e='" + ns + "'><e:Body>" + body + "</e:Body></e:Envelope>";
        return MessageFactory.newInstance(protocol).createMessage(null, new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    /** Runs getUser on a request of the protocol and reads the written response back as a service message. */
    private ISOAMsg call(String protocol) throws Throwable {
        // Writing the response to bytes and parsing it again checks that the XML that was written
        // is valid for the protocol.
        ISOAMsg req = (ISOAMsg) SrvMsgUtil.getISrvMsg(soap(protocol,
                "<getUser><userId>7</userId><name>ann</name></getUser>"));
        assertEquals("7", req.getValue("userId"));
        assertEquals("ann", req.getValue("name"));
        req.setServiceName("UserSrv");
        SOAPMessage out = SrvMsgUtil.getSOAPMessage(new UserSrv().execute(req));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.writeTo(bytes);
        SOAPMessage read = MessageFactory.newInstance(protocol).createMessage(null,
                new ByteArrayInputStream(bytes.toByteArray()));
        return (ISOAMsg) SrvMsgUtil.getISrvMsg(read);
    }

    @Test
    public void requestRunsOperationAndAnswersInTheSameSoapVersion() throws Throwable {
        ISOAMsg resp = call(SOAPConstants.SOAP_1_1_PROTOCOL);
        // The operation name read back from the response element is the request's name plus
        // "_response".
        assertEquals("getUser_response", resp.getOperationName());
        assertEquals("DefaultSuccess", resp.getRetCode());
        // parsing as SOAP 1.2 fails unless the response was written as SOAP 1.2
        resp = call(SOAPConstants.SOAP_1_2_PROTOCOL);
        assertEquals("getUser_response", resp.getOperationName());
        assertEquals("DefaultSuccess", resp.getRetCode());
    }

    @Test
    public void dispatchFailsForUnknownOperationAndPassesOnServiceErrors() throws Throwable {
        ISrvMsg noOp = SrvMsgUtil.getISrvMsg(soap(SOAPConstants.SOAP_1_1_PROTOCOL, "<dropUser/>"));
        try {
            // No method is named dropUser, so dispatch fails.
            new UserSrv().execute(noOp);
            fail();
        } catch (NoSuchMethodException expected) {
        }
        ISrvMsg noUser = SrvMsgUtil.getISrvMsg(soap(SOAPConstants.SOAP_1_1_PROTOCOL,
                "<getUser><userId>0</userId></getUser>"));
        try {
            new UserSrv().execute(noUser);
            fail();
        } catch (RetCodeException e) {
            // The service's own return code arrives as a RetCodeException, not wrapped in a
            // reflection exception.
            assertEquals("NO_USER", e.getRetCode());
        }
    }
}
