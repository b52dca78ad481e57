/*
 * Drives SOAPEngineBaseNew.doPost with proxy-built servlet objects to check how the engine handles
 * an HTTP POST. The request proxy answers each getter from a map keyed by method name. The
 * response proxy records setters into answer and sends body writes into body. The Engine subclass
 * hands each request to ServiceManager. The tests cover a SOAP 1.2 reply, refusal while
 * isWSSecurity keeps its static value, and a fault for a path without service and operation.
 */
package com.allevel.jcdp.soa.soapEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.ServiceManager;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

public class SOAPEngineBaseNewTest {

    /** The engine's request path as SOAPEngine runs it, without the MQ transfer its static block needs config for. */
    static class Engine extends SOAPEngineBaseNew {
        /**
         * The service and operation names come from the URL path, not from the body, and are
         * copied onto the message before dispatch.
         */
        protected SOAPMessage onMessage(SOAPMessage req, SOAPParams params) throws Exception {
            ISOAMsg msg = (ISOAMsg) SrvMsgUtil.getISrvMsg(req);
            msg.setServiceName(params.getServiceName());
            msg.setOperationName(params.getOperationName());
            return SrvMsgUtil.getSOAPMessage(new ServiceManager().doRequest(msg));
        }

        /**
         * WSDL output is not exercised by these tests.
         */
        protected void printServiceWSDL(ServiceConfig cfg, PrintWriter out) {
        }
    }

    /**
     * Two-argument setters such as setHeader are stored under their first argument, other setters
     * such as setStatus under the method name, each mapped to its last argument.
     */
    private final Map<String, Object> answer = new HashMap<String, Object>();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    private void post(String pathInfo, String contentType, String xml) throws Exception {
        final ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        final ServletInputStream sin = new ServletInputStream() {
            public int read() { return in.read(); }
            // The stream reports finished once the byte array is drained.
            public boolean isFinished() { return in.available() == 0; }
            public boolean isReady() { return true; }
            public void setReadListener(ReadListener l) { }
        };
        final ServletOutputStream sout = new ServletOutputStream() {
            public void write(int b) { body.write(b); }
            public boolean isReady() { return true; }
            public void setWriteListener(WriteListener l) { }
        };
        Map<String, Object> req = new HashMap<String, Object>();
        req.put("getPathInfo", pathInfo);
        req.put("getContentType", contentType);
        req.put("getInputStream", sin);
        req.put("getRemoteHost", "127.0.0.1");
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletRequest.class }, (p, m, a) -> req.get(m.getName()));
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { HttpServletResponse.class }, (p, m, a) -> {
                    if (m.getName().equals("getOutputStream")) return sout;
                    // For example, setHeader("Content-Type", v) stores v under "Content-Type", and
                    // setStatus(200) stores 200 under "setStatus".
                    if (m.getName().startsWith("set")) answer.put(a.length == 2 ? (String) a[0] : m.getName(), a[a.length - 1]);
                    return null;
                });
        new Engine().doPost(request, response);
    }

    @Test
    public void soap12PostAnswersSoap12ResponseForServiceAndOperationInPath() throws Exception {
        // security off, as a config without ep_service/Security sets it
        Field sec = SOAPEngineBaseNew.class.getDeclaredField("isWSSecurity");
        sec.setAccessible(true);
        Object old = sec.get(null);
        sec.set(null, false);
        try {
            // The path ends with a slash, and the body's element differs from the path's getUser.
            // The reply is still named getUser_response, and NoSuchService gives FMWK_NO_OPNAME.
            post("/NoSuchService/getUser/", "application/soap+xml; charset=UTF-8",
                    "<e:Envelope xmlns:e='" + SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE + "'><e:Body><other/></e:Body></e:Envelope>");
        } finally {
            sec.set(null, old);
        }
        assertEquals(HttpServletResponse.SC_OK, answer.get("setStatus"));
        assertTrue(String.valueOf(answer.get("Content-Type")).startsWith("application/soap+xml"));
        String xml = body.toString("UTF-8");
        assertTrue(xml, xml.contains(SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE));
        assertTrue(xml, xml.contains("<getUser_response><ReturnCodeMsg><retCode>FMWK_NO_OPNAME</retCode>"));
    }

    @Test
    public void unreadSecurityConfigRefusesRequests() throws Exception {
        // isWSSecurity keeps its static value here, and the engine answers 500 without running the
        // operation.
        post("/NoSuchService/getUser", "text/xml",
                "<e:Envelope xmlns:e='" + SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE + "'><e:Body><getUser/></e:Body></e:Envelope>");
        assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, answer.get("setStatus"));
        assertFalse(body.toString("UTF-8").contains("getUser_response"));
    }

    @Test
    public void invalidPathAnswersSoapFault() throws Exception {
        // "/ab" holds no service and operation pair, so the engine answers a SOAP fault with
        // status 500.
        post("/ab", "text/xml", "<e:Envelope xmlns:e='" + SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE + "'><e:Body/></e:Envelope>");
        assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, answer.get("setStatus"));
        String xml = body.toString("UTF-8");
        assertTrue(xml, xml.contains("Fault") && xml.contains("Invalid request"));
    }
}
