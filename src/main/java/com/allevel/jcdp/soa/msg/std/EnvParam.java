/*
 * Collects prefix-to-URI pairs that StdMsgImpl declares on the envelope of each message it builds.
 */
package com.allevel.jcdp.soa.msg.std;

import java.util.Hashtable;
import java.util.Map;

public class EnvParam {
    private Map<String, String> namespaces;
    
    public EnvParam() {
        namespaces = new Hashtable<String, String>();
    }
    
    public Map<String, String> getNamespaces() {
        return namespaces;
    }
    
    public void addNamespace(String prefix, String uri) {
        // A repeated prefix replaces its earlier URI.
        namespaces.put(prefix, uri);
    }
}
