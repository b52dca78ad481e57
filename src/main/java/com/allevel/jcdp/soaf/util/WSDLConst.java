/*
 * Holds string constants for WSDL generation. These are namespace URIs paired with the prefixes
 * written for them, the element type names MetaDesc is given, and an element id for empty input
 * metadata.
 */
package com.allevel.jcdp.soaf.util;

/**
 * WSDL的一些常量
 *
 */
public class WSDLConst {

    public static final String NULL_ELEMENT_ID = "-999";//输入元数据为空的元素

    /**
     * 在元数据中的基本类型
     */
    public interface ElementType{
        /**
         * The type names passed to MetaDesc: complexType for elements with children, string for
         * leaves.
         */
        public static final String string = "string";
        public static final String complexType = "complexType";
        public static final String date = "date";
    }

    // http协议及其前缀
    public static final String HTTP_NS_Uri = "http://schemas.xmlsoap.org/soap/http";

    // 中油名称空间和前缀 - CNPC
    public static final String CNPC_NS_Uri = "http://www.allevel.com/SAIS/wsdl/";
    /**
     * WSMtdtMgr writes this prefix plus a colon before referenced type names.
     */
    public static final String CNPC_NS_Tag = "cnpc_tns";

    // XML Schema名称空间和前缀
    public static final String XSD_NS_Uri = "http://www.w3.org/2001/XMLSchema";
    public static final String XSD_NS_Tag = "xsd";

    // WSDL名称空间和前缀
    public static final String WSDL_NS_Uri = "http://schemas.xmlsoap.org/wsdl/";
    public static final String WSDL_NS_Tag = "wsdl";

    // SOAP 名称空间和前缀
    public static final String SOAP_NS_Uri = "http://schemas.xmlsoap.org/wsdl/soap/";
    public static final String SOAP_NS_Tag = "soap";

    // SOAP encoding 名称空间和前缀
    public static final String SOAPENC_NS_Uri = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String SOAPENC_NS_Tag = "soapenc";
}
