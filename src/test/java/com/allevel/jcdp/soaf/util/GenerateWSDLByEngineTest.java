/*
 * Generates a WSDL from a class whose methods carry @Operation and parses it back with WSDL4J. The
 * test checks the port type's operations, the request and response message parts, the service
 * address and the schema elements. A second test calls the private WsdlMtdtUtil.addMetaDescBySql
 * by reflection to check which SQL parameters become input descriptions.
 */
package com.allevel.jcdp.soaf.util;

import static org.junit.Assert.*;

import com.allevel.jcdp.soaf.wsdl.MetaDesc;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.wsdl.Definition;
import javax.wsdl.PortType;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GenerateWSDLByEngineTest {

    public static class UserSrv {
        /**
         * A name with no type becomes xsd:string and "string" maps to xsd:string. A class name
         * becomes tns plus its simple name. list<row:...> gives a wrapper element with no type
         * holding an unbounded row child.
         */
        @Operation(input = "userId,cfg:com.allevel.jcdp.soaf.util.WSDLConst",
                output = "code:string,rows:list<row:com.allevel.jcdp.soaf.util.WSDLConst>")
        public void findUsers() {
        }

        @Operation(input = "", output = "ok")
        public void ping() {
        }

        public void helper() {
        }
    }

    @Test
    public void genByEngineWritesAnnotatedOperations() throws Exception {
        StringWriter text = new StringWriter();
        new GenerateWSDLByEngine().genByEngine(UserSrv.class.getName(),
                "http://127.0.0.1:8080/app/SOAPEngine/UserSrv", "UserSrv", new PrintWriter(text));

        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        // Turning verbose off stops the reader from printing progress.
        reader.setFeature("javax.wsdl.verbose", false);
        Definition def = reader.readWSDL(null, new InputSource(new StringReader(text.toString())));
        String ns = "http://www.allevel.com/SAIS/wsdl/";
        // The port type is the service name plus "Soap", in the fixed namespace.
        PortType pt = def.getPortType(new QName(ns, "UserSrvSoap"));
        assertEquals(2, pt.getOperations().size());
        javax.wsdl.Operation find = pt.getOperation("findUsers", null, null);
        assertEquals(new QName(ns, "findUsers"), find.getInput().getMessage().getPart("request").getElementName());
        assertEquals(new QName(ns, "findUsers_response"),
                find.getOutput().getMessage().getPart("response").getElementName());
        assertNotNull(pt.getOperation("ping", null, null));
        SOAPAddress address = (SOAPAddress) def.getService(new QName(ns, "UserSrv")).getPort("UserSrv")
                .getExtensibilityElements().get(0);
        assertEquals("http://127.0.0.1:8080/app/SOAPEngine/UserSrv", address.getLocationURI());

        Element schema = ((Schema) def.getTypes().getExtensibilityElements().get(0)).getElement();
        NodeList els = schema.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "element");
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < els.getLength(); i++) {
            Element e = (Element) els.item(i);
            // Each entry is name=type followed by maxOccurs. For example,
            // "row=tns:WSDLConstunbounded;" is element row of type tns:WSDLConst with maxOccurs
            // unbounded, and wrapper elements show an empty type.
            found.append(e.getAttribute("name")).append('=').append(e.getAttribute("type"))
                    .append(e.getAttribute("maxOccurs")).append(';');
        }
        String s = found.toString();
        assertTrue(s, s.contains("findUsers=;userId=xsd:string;cfg=tns:WSDLConst;"));
        assertTrue(s, s.contains("findUsers_response=;code=xsd:string;rows=;row=tns:WSDLConstunbounded;"));
        assertTrue(s, s.contains("ping=;") && s.contains("ping_response=;ok=xsd:string;"));
    }

    @Test
    public void queryInputsAreTheSqlParametersOnce() throws Exception {
        Method m = WsdlMtdtUtil.class.getDeclaredMethod("addMetaDescBySql", String.class, MetaDesc.class);
        m.setAccessible(true);
        MetaDesc in = new MetaDesc("find", "complexType");
        // The colons inside the quoted literals '10:30' and 'Note: x' are not parameters. :a used
        // again in the last block is listed once, and :b inside a block still counts, giving a and
        // b in that order.
        m.invoke(null, "SELECT * FROM T WHERE A=:a AND T>'10:30' AND N<>'Note: x' [AND B=:b] [OR C=:a]", in);
        assertEquals(Arrays.asList(new MetaDesc("a", "string"), new MetaDesc("b", "string")), in.getSubMetaDescs());
    }
}
