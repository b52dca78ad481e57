/*
 * Checks ServiceManager.doRequest for an unregistered service name. It answers a getUser_response
 * carrying FMWK_NO_OPNAME instead of throwing, and gives null for a null request.
 * ServiceCallor.callService returns that same response, with no return message set.
 */
package com.allevel.jcdp.soa.srvMng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;

import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

public class ServiceManagerTest {

    @Test
    public void unknownServiceAnswersNoOpnameAndNullRequestGivesNull() throws Exception {
        ISOAMsg req = (ISOAMsg) SrvMsgUtil.getISrvMsg(BaseServiceTest.soap(
                SOAPConstants.SOAP_1_1_PROTOCOL, "<getUser><userId>7</userId></getUser>"));
        req.setServiceName("NoSuchService");
        ISOAMsg resp = (ISOAMsg) new ServiceManager().doRequest(req);
        assertEquals("FMWK_NO_OPNAME", resp.getRetCode());
        SOAPMessage out = SrvMsgUtil.getSOAPMessage(resp);
        SOAPElement op = (SOAPElement) out.getSOAPBody().getChildElements().next();
        assertEquals("getUser_response", op.getLocalName());
        assertEquals("FMWK_NO_OPNAME", op.getElementsByTagName("retCode").item(0).getTextContent());

        // A null request yields null, not an error response.
        assertNull(new ServiceManager().doRequest(null));
    }

    @Test
    public void callServiceKeepsTheManagersReturnMessage() throws Exception {
        // Here the service and operation names are passed as arguments rather than set on the
        // message first.
        ISOAMsg resp = (ISOAMsg) ServiceCallor.callService(SrvMsgUtil.getISrvMsg(BaseServiceTest.soap(
                SOAPConstants.SOAP_1_1_PROTOCOL, "<getUser/>")), "NoSuchService", "getUser");
        assertEquals("FMWK_NO_OPNAME", resp.getRetCode());
        assertNull(resp.getRetMsg());
    }
}
