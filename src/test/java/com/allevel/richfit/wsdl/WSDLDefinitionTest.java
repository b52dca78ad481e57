package com.allevel.richfit.wsdl;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class WSDLDefinitionTest {

    private static String write(final String input, final String output) throws IOException {
        StringWriter text = new StringWriter();
        new WSDLDefinition().defineWSDL(new WSDLBuilder() {
            public void define() {
                config().targetNamespace("urn:t");
                service("S").location("http://127.0.0.1/S").operation("a").input(input).output(output)
                        .operation("b").input("<root/>").output(output);
            }
        }).writeTo(new PrintWriter(text));
        return text.toString();
    }

    private static int count(String s, String part) {
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void sampleXmlMapsToSchemaTypes() throws Exception {
        String wsdl = write("<root><p><q/></p><x type=\"T\"><f/></x></root>",
                "<root><l><i type=\"list[T]\"><f/></i></l></root>");
        // a plain element with children gets an anonymous type; T is written once for three uses
        assertTrue(wsdl.contains("<xsd:element name=\"p\"><xsd:complexType><xsd:sequence>"
                + "<xsd:element name=\"q\" type=\"xsd:string\"/>"));
        assertEquals(1, count(wsdl, "<xsd:complexType name=\"T\">"));
        assertTrue(wsdl.contains("<xsd:element name=\"f\" type=\"xsd:string\"/>"));
        assertTrue(wsdl.contains("maxOccurs=\"unbounded\" minOccurs=\"0\" name=\"i\" type=\"tns:T\""));
        assertEquals(1, count(wsdl, "<xsd:element name=\"a\">"));
        assertEquals(1, count(wsdl, "<xsd:element name=\"b_response\">"));
        assertTrue(wsdl.contains("soapAction=\"S/b\""));
    }

    @Test(expected = IOException.class)
    public void malformedSampleFailsWithIOException() throws Exception {
        write("<root><a></root>", "<root/>");
    }
}
