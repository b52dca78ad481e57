/*
 * Holds the package's element-building steps and the public factory for messages. addElement picks
 * an addChildElement form from whichever of prefix and URI are set, then declares the parameter's
 * namespaces on the new element. addLeafElement adds a text node on top of that. StdMsgImpl and
 * SOAPObject route every element they create through these methods.
 */
package com.allevel.jcdp.soa.msg.std;

import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

public class StdSOAPUtil {
    
    static void addNamespaces(SOAPElement element, Map<String, String> namespaces) throws SOAPException {
        // A null map adds nothing, and an empty map loops zero times.
        if (namespaces == null) {
            return;
        }
        for (Map.Entry<String, String> entry : namespaces.entrySet()) {
            element.addNamespaceDeclaration(entry.getKey(), entry.getValue());
        }
    }
    
    static SOAPElement addElement(SOAPElement parent, SOAPParam param) throws SOAPException {
        SOAPElement element = null;
        // For example, prefix "ns" with no URI gives ns:name; the "ns" prefix must already be
        // declared in scope, for instance through EnvParam.
        if (param.getPrefix() != null) {
            if (param.getUri() != null) {
                element = parent.addChildElement(param.getName(), param.getPrefix(), param.getUri());
            } else {
                element = parent.addChildElement(param.getName(), param.getPrefix());
            }
        } else {
            element = parent.addChildElement(param.getName());
        }
        addNamespaces(element, param.getNamespaces());
        return element;
    }
    
    static SOAPElement addLeafElement(SOAPElement parent, SOAPParam param) throws SOAPException {
        SOAPElement element = addElement(parent, param);
        element.addTextNode(param.getValue());
        return element;
    }
    
    /**
     * 创建标准SOAP消息
     * @param envParam SOAP的Envelope参数
     * @param bodyParam SOAP的Body参数
     * @return SOAP消息
     * @throws SOAPException
     */
    public static IStdMsg createStdMsg(EnvParam envParam, SOAPParam bodyParam) throws SOAPException {
        // A null header means StdMsgImpl creates no header element.
        return createStdMsg(envParam, null, bodyParam);
    }
    
    /**
     * 创建标准SOAP消息
     * @param envParam SOAP的Envelope参数
     * @param headerParam SOAP的Header参数
     * @param bodyParam SOAP的Body参数
     * @return SOAP消息
     * @throws SOAPException
     */
    public static IStdMsg createStdMsg(EnvParam envParam, SOAPParam headerParam, SOAPParam bodyParam) throws SOAPException {
        return new StdMsgImpl(envParam, headerParam, bodyParam);
    }
}
