/*
 * Starts a local JDK HTTP server that answers a SOAP request with its user value, then calls it
 * through both SOAPClientUtil.call and SOAPCaller.callService with a message built by StdSOAPUtil.
 * The endpoint binds port 0 so the system picks a free port, and the URL is built from the bound
 * address after start. The second test stops the server first to check that SOAPCaller throws when
 * nothing listens.
 */
package com.allevel.jcdp.soa.call;

import static org.junit.Assert.assertEquals;

import com.allevel.jcdp.soa.msg.client.SOAPClientUtil;
import com.allevel.jcdp.soa.msg.std.EnvParam;
import com.allevel.jcdp.soa.msg.std.IStdMsg;
import com.allevel.jcdp.soa.msg.std.SOAPParam;
import com.allevel.jcdp.soa.msg.std.StdSOAPUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SOAPClientTest {

    private HttpServer server;
    private String url;

    /** Answers <echoResponse><user>NAME</user></echoResponse> for the request's echo/user value. */
    @Before
    public void startEndpoint() throws Exception {
        // Port 0 takes any free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            try {
                MimeHeaders headers = new MimeHeaders();
                // Passing on the request's Content-Type lets MessageFactory parse the body with
                // the SOAP version it was sent in.
                headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                MessageFactory factory = MessageFactory.newInstance();
                SOAPMessage req = factory.createMessage(headers, exchange.getRequestBody());
                SOAPElement echo = (SOAPElement) req.getSOAPBody().getChildElements().next();
                // The "*" namespace matches user whatever namespace the client put it in.
                String user = echo.getElementsByTagNameNS("*", "user").item(0).getTextContent();
                SOAPMessage resp = factory.createMessage();
                resp.getSOAPBody().addChildElement("echoResponse").addChildElement("user").addTextNode(user);
                exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
                // A length of 0 sends the body chunked, since its size is not known in advance.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    resp.writeTo(out);
                }
            } catch (Exception e) {
                // A length of -1 means the error reply has no body.
                exchange.sendResponseHeaders(500, -1);
            }
            // The exchange is closed after both the success and the error branch.
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopEndpoint() {
        server.stop(0);
    }

    /**
     * Builds an echo operation holding request/user, with all elements in the urn:jcdp-test
     * namespace under the tns prefix.
     */
    private SOAPMessage request(String user) throws Exception {
        EnvParam env = new EnvParam();
        env.addNamespace("tns", "urn:jcdp-test");
        IStdMsg msg = StdSOAPUtil.createStdMsg(env, new SOAPParam("tns", "echo"));
        SOAPParam userParam = new SOAPParam("tns", "user");
        userParam.setValue(user);
        msg.getBd_SOAPObject().addSOAPObject(new SOAPParam("tns", "request")).addLeafSOAPObject(userParam);
        return msg.convert2SOAPMessage();
    }

    private String user(SOAPMessage reply) throws Exception {
        // The endpoint adds user without a prefix, so a plain tag-name match finds it.
        return reply.getSOAPBody().getElementsByTagName("user").item(0).getTextContent();
    }

    @Test
    public void callsEndpointThroughBothClients() throws Exception {
        assertEquals("alice", user(SOAPClientUtil.call(request("alice"), url)));
        assertEquals("bob", user(new SOAPCaller().callService(request("bob"), url)));
    }

    @Test(expected = Exception.class)
    public void callerFailsWhenNoEndpointListens() throws Exception {
        server.stop(0);
        // Once the server is stopped, the call has no listener to reach and must throw.
        new SOAPCaller(1, 1).callService(request("carol"), url);
    }
}
