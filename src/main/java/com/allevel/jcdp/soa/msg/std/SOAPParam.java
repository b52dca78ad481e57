/*
 * Describes one element to add: its local name, an optional prefix and namespace URI, a text value
 * for leaves, and namespaces to declare on it. StdSOAPUtil reads these fields to choose which
 * addChildElement form to call.
 */
package com.allevel.jcdp.soa.msg.std;

import java.util.Hashtable;
import java.util.Map;

public class SOAPParam {
    /**
     * A null prefix makes the element unqualified, and the uri field is then ignored.
     */
    private String prefix;
    
    private String name;
    
    private String uri;
    
    /**
     * Read only by addLeafElement, which writes it as the element's text node.
     */
    private String value;
    
    private Map<String, String> namespaces;
    
    public SOAPParam(String name) {
        namespaces = new Hashtable<String, String>();
        this.name = name;
    }
    
    public SOAPParam(String prefix, String name) {
        namespaces = new Hashtable<String, String>();
        this.prefix = prefix;
        this.name = name;
    }
    
    public SOAPParam(String prefix, String name, String uri) {
        namespaces = new Hashtable<String, String>();
        this.prefix = prefix;
        this.name = name;
        this.uri = uri;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }
    
    public String getUri() {
        return uri;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
    public Map<String, String> getNamespaces() {
        return namespaces;
    }
    
    public void addNamespace(String prefix, String uri) {
        namespaces.put(prefix, uri);
    }
}
