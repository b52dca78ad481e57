/*
 * Wraps one SOAP element so callers can grow the tree: nested children come back as new wrappers,
 * while leaves only take text.
 */
package com.allevel.jcdp.soa.msg.std;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

public class SOAPObject {
    private SOAPElement element;

    /**
     * Package-private, so only this package's builders create wrappers.
     */
    SOAPObject(SOAPElement element) {
        this.element = element;
    }

    public SOAPObject addSOAPObject(SOAPParam param) throws SOAPException {
        SOAPElement element = StdSOAPUtil.addElement(this.element, param);

        return new SOAPObject(element);
    }
    
    public void addLeafSOAPObject(SOAPParam param) throws SOAPException {
        StdSOAPUtil.addLeafElement(element, param);
    }
}
