/*
 * Runs WSDLTestor.main with System.out redirected to a buffer, then parses the captured WSDL with
 * wsdl4j. It checks the port type, messages, document-style SOAP binding and service address
 * declared for a UserMgr service with an updateUserLogin operation. The read helper is also used
 * by ServiceDescTest to parse WSDL text.
 */
package com.allevel.jcdp.soaf.wsdl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.junit.Test;
import org.xml.sax.InputSource;

public class WSDLTestorTest {

    /**
     * Parses WSDL held in memory. The null base URI leaves relative imports unresolvable, and
     * turning off the verbose feature keeps the reader from printing progress to standard output.
     */
    static Definition read(String wsdl) throws Exception {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        return reader.readWSDL(null, new InputSource(new StringReader(wsdl)));
    }

    @Test
    public void mainPrintsWsdlThatReadsBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // UTF-8 is named here and again when decoding the bytes below, so non-ASCII text survives
        // the round trip. The original stream is restored in finally even if main throws.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            WSDLTestor.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        Definition def = read(bytes.toString("UTF-8"));
        String ns = def.getTargetNamespace();
        Operation op = def.getPortType(new QName(ns, "UserMgrSoap")).getOperation("updateUserLogin", null, null);
        assertNotNull(op);
        assertEquals(new QName(ns, "updateUserLogin"),
                op.getInput().getMessage().getPart("request").getElementName());
        assertEquals(new QName(ns, "updateUserLogin_response"),
                op.getOutput().getMessage().getPart("response").getElementName());
        // isUndefined is false only when the message is declared in the WSDL itself, not merely
        // referenced by the operation.
        assertFalse(op.getInput().getMessage().isUndefined());

        Binding binding = def.getBinding(new QName(ns, "UserMgr"));
        assertEquals("document", ((SOAPBinding) binding.getExtensibilityElements().get(0)).getStyle());
        assertNotNull(binding.getBindingOperation("updateUserLogin", null, null));

        Port port = def.getService(new QName(ns, "UserMgr")).getPort("UserMgr");
        assertEquals("http://localhost:8080/Service/SOAPEngine/UserMgr",
                ((SOAPAddress) port.getExtensibilityElements().get(0)).getLocationURI());
    }
}
