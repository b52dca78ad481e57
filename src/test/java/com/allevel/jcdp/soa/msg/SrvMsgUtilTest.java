/*
 * Checks SrvMsgUtil's conversion between SOAP messages and ISOAMsg service messages. It covers
 * reading values, lists and maps from the operation element, and building SOAP and MQ responses
 * that keep the request's service, operation, user token and namespace. It also checks that
 * ReturnCodeMsg is written once with its latest value, that an MQMsgImpl cannot be turned into
 * SOAP, and that ElementUtil path lookups and DateUtil parses return null when nothing matches.
 */
package com.allevel.jcdp.soa.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.allevel.jcdp.common.UserToken;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

public class SrvMsgUtilTest {

    /**
     * Wraps the body in a SOAP 1.1 envelope and parses it with no MIME headers.
     */
    private static ISOAMsg request(String body) throws Exception {
        String xml = "<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Body>" + body
                + "</e:Body></e:Envelope>";
        SOAPMessage msg = MessageFactory.newInstance().createMessage(null, new ByteArrayInputStream(xml.getBytes("UTF-8")));
        return (ISOAMsg) SrvMsgUtil.getISrvMsg(msg);
    }

    private static SOAPElement opElement(SOAPMessage msg) throws Exception {
        // The first child of the SOAP body is the operation element.
        return (SOAPElement) msg.getSOAPBody().getChildElements().next();
    }

    @Test
    public void readsValuesListsAndMapOfTheOperationElement() throws Exception {
        // The value " ann " is read trimmed, the id children of ids become a list, and
        // ReturnCodeMsg is left out of toMap.
        ISOAMsg req = request("<t:find xmlns:t='urn:t'><name> ann </name><ids><id>1</id><id>2</id></ids>"
                + "<ReturnCodeMsg><retCode>X</retCode></ReturnCodeMsg></t:find>");
        assertEquals("find", req.getOperationName());
        assertEquals("ann", req.getValue("name"));
        assertEquals(Arrays.asList("1", "2"), req.getValues("ids"));
        Map map = req.toMap();
        assertEquals("ann", map.get("name"));
        assertFalse(map.containsKey("ReturnCodeMsg"));
        req.replaceValue("name", "bob");
        assertEquals("bob", req.getValue("name"));
    }

    @Test
    public void responseKeepsRequestNamesTokenAndNamespace() throws Exception {
        ISOAMsg req = request("<t:find xmlns:t='urn:t'/>");
        req.setServiceName("Finder");
        UserToken token = new UserToken();
        req.setUserToken(token);
        ISOAMsg resp = (ISOAMsg) SrvMsgUtil.createResponseMsg(req);
        assertEquals("Finder", resp.getServiceName());
        assertEquals("find", resp.getOperationName());
        assertSame(token, resp.getUserToken());
        SOAPElement op = opElement(SrvMsgUtil.getSOAPMessage(resp));
        // The response element is named after the operation plus "_response" and stays in the
        // request's namespace, here urn:t.
        assertEquals("find_response", op.getLocalName());
        assertEquals("urn:t", op.getNamespaceURI());

        MQMsgImpl mq = (MQMsgImpl) SrvMsgUtil.createMQResponseMsg(req);
        assertEquals("Finder", mq.getServiceName());
        assertEquals("find", mq.getOperationName());
        assertSame(token, mq.getUserToken());
    }

    @Test
    public void returnCodeIsWrittenOnceWithItsLatestValue() throws Exception {
        ISOAMsg resp = (ISOAMsg) SrvMsgUtil.createISrvMsg("find");
        // The first conversion writes the message before a return code is set. The second
        // conversion must replace what was written, not append a second ReturnCodeMsg.
        SrvMsgUtil.getSOAPMessage(resp);
        ReturnCodeMsg rc = new ReturnCodeMsg("DefaultFailed");
        rc.setRetMsg("failed");
        resp.setReturnCodeMsg(rc);
        SOAPElement op = opElement(SrvMsgUtil.getSOAPMessage(resp));
        assertEquals(1, op.getElementsByTagName("ReturnCodeMsg").getLength());
        assertEquals("DefaultFailed", op.getElementsByTagName("retCode").item(0).getTextContent());
        assertEquals("failed", op.getElementsByTagName("retMsg").item(0).getTextContent());
        try {
            // An MQ message has no SOAP form, so getSOAPMessage throws SOAPException.
            SrvMsgUtil.getSOAPMessage(new MQMsgImpl("find"));
            fail();
        } catch (SOAPException expected) {
        }
    }

    @Test
    public void unmatchedPathOrDateGivesNull() throws Exception {
        // The element r has no children, so the path a/b matches nothing.
        assertNull(new ElementUtil().getSubElement(SOAPFactory.newInstance().createElement("r"), "a/b"));
        assertNull(DateUtil.parseDate("abc"));
        assertNull(DateUtil.toCalendar("abc", "yyyy-MM-dd"));
    }
}
