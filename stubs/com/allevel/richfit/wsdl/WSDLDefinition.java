/*
 * Small replacement, on wsdl4j, for the RichFit WSDL engine that GenerateWSDLByEngine calls.
 */
package com.allevel.richfit.wsdl;

import com.allevel.jcdp.soaf.util.WSDLConst;
import com.allevel.richfit.wsdl.syntax.ServiceClause;
import com.ibm.wsdl.extensions.schema.SchemaImpl;
import com.ibm.wsdl.extensions.soap.SOAPAddressImpl;
import com.ibm.wsdl.extensions.soap.SOAPBindingImpl;
import com.ibm.wsdl.extensions.soap.SOAPBodyImpl;
import com.ibm.wsdl.extensions.soap.SOAPConstants;
import com.ibm.wsdl.extensions.soap.SOAPOperationImpl;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.Types;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * WSDL定义：由WSDLBuilder描述，生成wsdl4j的Definition（document/literal的SOAP绑定）
 *
 */
public class WSDLDefinition {

    private String targetNamespace;

    private List<ServiceClause> services = new ArrayList<ServiceClause>();

    public WSDLDefinition targetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
        return this;
    }

    void addService(ServiceClause service) {
        services.add(service);
    }

    /**
     * 让builder描述WSDL，返回输出该WSDL的writer
     */
    public WSDLWriter defineWSDL(WSDLBuilder builder) {
        builder.setDefinition(this);
        builder.define();
        return new WSDLWriter(this);
    }

    /**
     * Each operation op gets the elements op and op_response (from its input and output samples),
     * the messages msg_op and msg_op_resp, and a soapAction "service/op"; the port address is the
     * service's location as given.
     */
    Definition toDefinition() throws Exception {
        Definition def = WSDLFactory.newInstance().newDefinition();
        def.setTargetNamespace(targetNamespace);
        def.addNamespace("tns", targetNamespace);
        def.addNamespace("xsd", WSDLConst.XSD_NS_Uri);
        def.addNamespace("soap", SOAPConstants.NS_URI_SOAP);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.newDocument();
        Element schemaElm = createXsd(doc, "schema");
        schemaElm.setAttribute("targetNamespace", targetNamespace);
        Schema schema = new SchemaImpl();
        schema.setElementType(new QName(WSDLConst.XSD_NS_Uri, "schema"));
        schema.setElement(schemaElm);
        Types types = def.createTypes();
        types.addExtensibilityElement(schema);
        def.setTypes(types);

        for (ServiceClause srv : services) {
            PortType portType = def.createPortType();
            portType.setQName(new QName(targetNamespace, srv.getName() + "Soap"));
            portType.setUndefined(false);
            def.addPortType(portType);

            Binding binding = def.createBinding();
            binding.setQName(new QName(targetNamespace, srv.getName()));
            SOAPBinding soapBinding = new SOAPBindingImpl();
            soapBinding.setTransportURI(WSDLConst.HTTP_NS_Uri);
            soapBinding.setStyle("document");
            binding.addExtensibilityElement(soapBinding);
            binding.setPortType(portType);
            binding.setUndefined(false);
            def.addBinding(binding);

            for (String[] op : srv.getOperations()) {
                String name = op[0];
                addElement(db, doc, schemaElm, name, op[1]);
                addElement(db, doc, schemaElm, name + "_response", op[2]);

                Operation operation = def.createOperation();
                operation.setName(name);
                operation.setUndefined(false);
                Input input = def.createInput();
                input.setMessage(createMessage(def, "msg_" + name, "request", name));
                operation.setInput(input);
                Output output = def.createOutput();
                output.setMessage(createMessage(def, "msg_" + name + "_resp", "response", name + "_response"));
                operation.setOutput(output);
                portType.addOperation(operation);

                BindingOperation bindingOperation = def.createBindingOperation();
                bindingOperation.setName(name);
                SOAPOperation soapOperation = new SOAPOperationImpl();
                soapOperation.setSoapActionURI(srv.getName() + "/" + name);
                bindingOperation.addExtensibilityElement(soapOperation);
                SOAPBody inBody = new SOAPBodyImpl();
                inBody.setUse("literal");
                BindingInput bindingInput = def.createBindingInput();
                bindingInput.addExtensibilityElement(inBody);
                bindingOperation.setBindingInput(bindingInput);
                SOAPBody outBody = new SOAPBodyImpl();
                outBody.setUse("literal");
                BindingOutput bindingOutput = def.createBindingOutput();
                bindingOutput.addExtensibilityElement(outBody);
                bindingOperation.setBindingOutput(bindingOutput);
                bindingOperation.setOperation(operation);
                binding.addBindingOperation(bindingOperation);
            }

            Port port = def.createPort();
            port.setName(srv.getName());
            port.setBinding(binding);
            SOAPAddress address = new SOAPAddressImpl();
            address.setLocationURI(srv.getLocation());
            port.addExtensibilityElement(address);
            Service service = def.createService();
            service.setQName(new QName(targetNamespace, srv.getName()));
            service.addPort(port);
            def.addService(service);
        }
        return def;
    }

    private Message createMessage(Definition def, String msgName, String partName, String elmName) {
        Message message = def.createMessage();
        message.setQName(new QName(targetNamespace, msgName));
        message.setUndefined(false);
        Part part = def.createPart();
        part.setName(partName);
        part.setElementName(new QName(targetNamespace, elmName));
        message.addPart(part);
        def.addMessage(message);
        return message;
    }

    /**
     * Adds a global element whose anonymous type holds the children of the sample's root element.
     */
    private void addElement(DocumentBuilder db, Document doc, Element schemaElm, String name, String sampleXml)
            throws Exception {
        Element element = createXsd(doc, "element");
        element.setAttribute("name", name);
        Element sample = sampleXml == null ? null
                : db.parse(new InputSource(new StringReader(sampleXml))).getDocumentElement();
        element.appendChild(createComplexType(doc, schemaElm, sample));
        schemaElm.appendChild(element);
    }

    /**
     * A child without type attribute is an xsd:string, or an anonymous complex type when it has
     * children; type="X" refers to the named complex type X, written once on the schema from the
     * child's own children; type="list[X]" does the same for a repeated (0..unbounded) element.
     */
    private Element createComplexType(Document doc, Element schemaElm, Element sample) {
        Element complex = createXsd(doc, "complexType");
        Element sequence = createXsd(doc, "sequence");
        complex.appendChild(sequence);
        for (Node n = sample == null ? null : sample.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) n;
            Element element = createXsd(doc, "element");
            element.setAttribute("name", child.getTagName());
            String type = child.getAttribute("type");
            if (type.length() == 0) {
                if (hasChildElement(child)) {
                    element.appendChild(createComplexType(doc, schemaElm, child));
                } else {
                    element.setAttribute("type", "xsd:string");
                }
            } else {
                if (type.startsWith("list[") && type.endsWith("]")) {
                    type = type.substring(5, type.length() - 1);
                    element.setAttribute("minOccurs", "0");
                    element.setAttribute("maxOccurs", "unbounded");
                }
                element.setAttribute("type", "tns:" + type);
                addNamedType(doc, schemaElm, type, child);
            }
            sequence.appendChild(element);
        }
        return complex;
    }

    private void addNamedType(Document doc, Element schemaElm, String name, Element sample) {
        for (Node n = schemaElm.getFirstChild(); n != null; n = n.getNextSibling()) {
            Element e = (Element) n;
            if ("complexType".equals(e.getLocalName()) && name.equals(e.getAttribute("name"))) {
                return;
            }
        }
        Element complex = createComplexType(doc, schemaElm, sample);
        complex.setAttribute("name", name);
        schemaElm.appendChild(complex);
    }

    private static boolean hasChildElement(Element elm) {
        for (Node n = elm.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }
        return false;
    }

    private static Element createXsd(Document doc, String localName) {
        return doc.createElementNS(WSDLConst.XSD_NS_Uri, "xsd:" + localName);
    }
}
