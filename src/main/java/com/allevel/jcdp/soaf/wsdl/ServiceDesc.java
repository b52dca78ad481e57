/*
 * Builds a complete WSDL definition for one SOAP service from its OperationDesc list and writes it
 * out. printWSDL runs generate, which creates the definition, schema types, port type, binding and
 * service in that order. Each step reads fields set by the one before, such as rootTypeElm,
 * portType and binding. Referenced elements collected from operations become named complexTypes
 * before any operation's own elements are added. Each printWSDL call rebuilds the definition,
 * while the factory and DOM document are created once and reused.
 */
package com.allevel.jcdp.soaf.wsdl;

import com.allevel.jcdp.soaf.util.JcdpWsdlUtil;
import com.allevel.jcdp.soaf.util.WSDLConst;
import com.ibm.wsdl.extensions.soap.SOAPAddressImpl;
import com.ibm.wsdl.extensions.soap.SOAPBindingImpl;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <br>
 * <b>功能：</b>ServiceDesc<br>
 * <b>用途：</b><br>
 * <b>描述：</b><br>
 */
public class ServiceDesc {

    private String name = null;

    private String desc = null;

    private String endPoint;

    private List<OperationDesc> ops = new ArrayList<OperationDesc>();

    /**
     * Filled only by addOperationDesc. It stays null when no operation had referenced elements,
     * and generateTypes then adds nothing.
     */
    private List<MetaDesc> refElms;

    private WSDLFactory factory = null;

    private Document doc = null;

    private Definition def;

    private Element rootTypeElm;

    private PortType portType;

    private Binding binding;

    public ServiceDesc() {

    }

    public ServiceDesc(String name) {
        this.name = name;
    }

    /**
     * Adds the operation and the referenced elements it holds at that time.
     */
    public void addOperationDesc(OperationDesc op) {
        ops.add(op);
        // addAll keeps entries that repeat names already taken from another operation.
        List<MetaDesc> opRefElms = op.getRefElms();
        if (opRefElms != null) {
            if (refElms == null) {
                refElms = new Vector<MetaDesc>();
            }
            refElms.addAll(opRefElms);
        }
    }

    private void generateTypes() {
        Types types = def.createTypes();
        // The schema element is built on the shared doc, so every DOM node later added under it
        // must come from the same document.
        rootTypeElm = JcdpWsdlUtil.createTypeElement(doc);
        types.setDocumentationElement(rootTypeElm);
        def.setTypes(types);
        if (refElms != null) {
            for (int i = 0; i < refElms.size(); i++) {
                refElms.get(i).addCmpType2Element(doc, rootTypeElm);
            }
        }
    }

    private void generatePortType() {
        portType = def.createPortType();
        portType.setQName(new QName(JcdpWsdlUtil.TNS_Uri, name + "Soap"));// 服务名
        portType.setUndefined(false);
        def.addPortType(portType);
    }

    private void generateBinding() {
        binding = def.createBinding();
        binding.setQName(new QName(JcdpWsdlUtil.TNS_Uri, name));
        SOAPBinding soapBinding = new SOAPBindingImpl();
        soapBinding.setTransportURI(WSDLConst.HTTP_NS_Uri);
        soapBinding.setStyle("document");
        binding.addExtensibilityElement(soapBinding);
        binding.setUndefined(false);
        binding.setPortType(portType);
        def.addBinding(binding);
        // For each operation in list order, its elements go into the schema, then its messages and
        // operation into the port type, then its binding operation.
        for (int i = 0; i < ops.size(); i++) {
            ops.get(i).add2TypeElement(rootTypeElm, doc);
            ops.get(i).add2PortType(portType, def);
            ops.get(i).add2Binding(binding, def, name);
        }
    }

    private void generateService() {
        Service service = def.createService();
        Port port = def.createPort();
        port.setName(name);
        port.setBinding(binding);
        SOAPAddress address = new SOAPAddressImpl();
        // The endpoint is joined to the service name without a separator, so it must end with '/'
        // for the address to end in "/UserMgr", as in WSDLTestor.
        address.setLocationURI(endPoint + name);
        port.addExtensibilityElement(address);
        service.setQName(new QName(JcdpWsdlUtil.TNS_Uri, name));
        service.addPort(port);
        def.addService(service);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }


    private void generateDefinition() throws WSDLException {
        def = factory.newDefinition();
        JcdpWsdlUtil.fillDefinition(def);
        // The definition QName carries only the service name and no namespace.
        def.setQName(new QName(name));

        // A blank or whitespace-only description adds no documentation element.
        if (desc != null && !"".equals(desc.trim())) {
            Element docElm = doc.createElement("wsdl:documentation");
            docElm.setTextContent(desc);
            def.setDocumentationElement(docElm);
        }
    }


    private void generate()
            throws WSDLException {
        if (factory == null) {
            factory = WSDLFactory.newInstance();
        }
        try {
            if (doc == null) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            }
        } catch (Exception ex) {
            // Any failure creating the DOM document is rethrown as WSDLException, so callers
            // handle a single exception type.
            throw new WSDLException("DocumentBuilderFactory newDocument throws exception",
                    "ServiceDesc.generate()");
        }
        generateDefinition();
        generateTypes();
        generatePortType();
        generateBinding();
        generateService();

    }


    public void printWSDL(OutputStream out)
            throws WSDLException {
        generate();
        WSDLWriter writer = factory.newWSDLWriter();
        writer.writeWSDL(def, out);
    }


    public void printWSDL(PrintWriter out)
            throws WSDLException {
        generate();
        WSDLWriter writer = factory.newWSDLWriter();
        writer.writeWSDL(def, out);
    }


}
