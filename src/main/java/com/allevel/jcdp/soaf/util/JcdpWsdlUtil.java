package com.allevel.jcdp.soaf.util;

import javax.wsdl.Definition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * WSDL生成的公共方法：types下的schema元素，以及definition的名称空间
 *
 */
public class JcdpWsdlUtil {

    /**
     * The namespace of the QNames that OperationDesc and ServiceDesc create; cnpc_tns is bound to it.
     */
    public static final String TNS_Uri = "http://www.vendor.example/soa/wsdl/";

    /**
     * 创建types下的xsd:schema元素（在doc上创建，由调用者填充）
     * @param doc
     * @return
     */
    public static Element createTypeElement(Document doc) {
        Element schema = doc.createElement(WSDLConst.XSD_NS_Tag + ":schema");
        schema.setAttribute("targetNamespace", TNS_Uri);
        return schema;
    }

    /**
     * 设置目标名称空间及文档中用到的名称空间前缀
     * @param def
     */
    public static void fillDefinition(Definition def) {
        def.setTargetNamespace(TNS_Uri);
        def.addNamespace(WSDLConst.CNPC_NS_Tag, TNS_Uri);
        def.addNamespace(WSDLConst.WSDL_NS_Tag, WSDLConst.WSDL_NS_Uri);
        def.addNamespace(WSDLConst.SOAP_NS_Tag, WSDLConst.SOAP_NS_Uri);
        def.addNamespace(WSDLConst.XSD_NS_Tag, WSDLConst.XSD_NS_Uri);
    }
}
