/*
 * Small replacement, on wsdl4j, for the RichFit WSDL engine that GenerateWSDLByEngine calls.
 */
package com.allevel.richfit.wsdl;

import java.io.IOException;
import java.io.PrintWriter;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;

/**
 * 输出WSDLDefinition描述的WSDL
 *
 */
public class WSDLWriter {

    private WSDLDefinition definition;

    WSDLWriter(WSDLDefinition definition) {
        this.definition = definition;
    }

    public void writeTo(PrintWriter out) throws IOException {
        try {
            Definition def = definition.toDefinition();
            WSDLFactory.newInstance().newWSDLWriter().writeWSDL(def, out);
            out.flush();
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            IOException ioe = new IOException("WSDL generation failed: " + ex.getMessage());
            ioe.initCause(ex);
            throw ioe;
        }
    }
}
