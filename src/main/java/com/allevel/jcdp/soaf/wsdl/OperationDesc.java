/*
 * Describes one SOAP operation and writes its pieces into a WSDL4J Definition. add2TypeElement
 * puts the request and response element declarations into the schema, add2PortType creates and
 * registers the two messages and the abstract operation, and add2Binding adds the literal SOAP
 * binding entry. The message parts point at elements named after the operation: name for the
 * request and name plus "_response" for the reply. The input and output MetaDesc names must match
 * those for the references to resolve. ServiceDesc calls the three methods for each operation.
 */
package com.allevel.jcdp.soaf.wsdl;

import com.allevel.jcdp.soaf.util.JcdpWsdlUtil;
import com.ibm.wsdl.extensions.soap.SOAPBodyImpl;
import com.ibm.wsdl.extensions.soap.SOAPOperationImpl;

import java.util.List;
import java.util.Vector;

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
import javax.wsdl.PortType;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <br>
 * <b>功能：</b>OperationDesc<br>
 * <b>用途：</b><br>
 * <b>描述：</b><br>
 */
public class OperationDesc {

    private String name;

    /**
     * 请求消息怎么描述
     */
    private MetaDesc input;

    /**
     * 返回消息怎么描述
     */
    private MetaDesc output;

    /**
     * Null until the first add; ServiceDesc copies the list when the operation is added to it.
     */
    private List<MetaDesc> refElms;

    public OperationDesc(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<MetaDesc> getRefElms() {
        return refElms;
    }

    /**
     * <br>
     * <b>功能：</b>添加引用的元素描述（不重复）<br>
     * <b>用途：</b><br>
     * <b>描述：</b><br>
     *
     * @param md
     */
    public void addRefElementMetadata(MetaDesc md) {
        // Created lazily. The contains check uses MetaDesc.equals, so a descriptor whose name is
        // already present is dropped even if its content differs.
        if (refElms == null) {
            refElms = new Vector<MetaDesc>();
        }
        if (!refElms.contains(md)) {
            refElms.add(md);
        }
    }


    /**
     * The message QName is "msg_" plus the operation name, e.g. msg_updateUserLogin. Each call
     * adds another message to def.
     */
    private Message createRequestMsg(Definition def) {
        Message reqMessage = def.createMessage();
        reqMessage.setQName(new QName(JcdpWsdlUtil.TNS_Uri, "msg_" + name));
        reqMessage.setUndefined(false);
        Part part = def.createPart();
        part.setName("request");// part 名称是request 固定
        part.setElementName(new QName(JcdpWsdlUtil.TNS_Uri, name));
        reqMessage.addPart(part);
        def.addMessage(reqMessage);
        return reqMessage;
    }

    /**
     * 创建返回消息
     *
     * @param def
     */
    private Message createResponseMsg(Definition def) {
        Message respMessage = def.createMessage();
        respMessage.setQName(new QName(JcdpWsdlUtil.TNS_Uri, "msg_" + name + "_resp"));
        respMessage.setUndefined(false);
        Part part = def.createPart();
        part.setName("response");// part 名称是response 固定
        // The reply element is name + "_response", e.g. updateUserLogin_response, the name
        // WSDLTestor gives the output descriptor.
        part.setElementName(new QName(JcdpWsdlUtil.TNS_Uri, name + "_response"));
        respMessage.addPart(part);
        def.addMessage(respMessage);
        return respMessage;
    }


    /**
     * Both descriptors use the schema root as parent and as root, so the request and response
     * elements and their named types end up as siblings.
     */
    public void add2TypeElement(Element rootTypeElm, Document doc) {
        if (input != null) {
            input.add2Element(doc, rootTypeElm, rootTypeElm);
        }
        if (output != null) {
            output.add2Element(doc, rootTypeElm, rootTypeElm);
        }
    }

    /**
     * Adds the operation, with its request and response messages, to portType and def.
     */
    public void add2PortType(PortType portType, Definition def) {
        Message reqMessage = createRequestMsg(def);
        Message respMessage = createResponseMsg(def);
        Operation operation = def.createOperation();
        operation.setName(name);
        operation.setUndefined(false);
        Input input = def.createInput();
        input.setMessage(reqMessage);
        operation.setInput(input);

        Output output = def.createOutput();
        output.setMessage(respMessage);
        operation.setOutput(output);
        portType.addOperation(operation);
    }

    public void add2Binding(Binding binding, Definition def, String serviceName) {
        BindingOperation bindingOperation = def.createBindingOperation();
        bindingOperation.setName(name);
        // One SOAPBody with use=literal is attached to both the input and the output.
        SOAPBody soapBody = new SOAPBodyImpl();
        soapBody.setUse("literal");
        BindingInput bindingInput = def.createBindingInput();
        bindingInput.addExtensibilityElement(soapBody);
        BindingOutput bindingOutput = def.createBindingOutput();
        bindingOutput.addExtensibilityElement(soapBody);
        bindingOperation.setBindingInput(bindingInput);
        bindingOperation.setBindingOutput(bindingOutput);

        SOAPOperation soapOperation = new SOAPOperationImpl();
        // soapAction is the service name, a slash and the operation name, e.g.
        // UserMgr/updateUserLogin.
        soapOperation.setSoapActionURI(serviceName + "/" + name);
        bindingOperation.addExtensibilityElement(soapOperation);

        binding.addBindingOperation(bindingOperation);
    }


    public MetaDesc getInput() {
        return input;
    }

    public void setInput(MetaDesc input) {
        this.input = input;
    }


    public MetaDesc getOutput() {
        return output;
    }

    public void setOutput(MetaDesc output) {
        this.output = output;
    }


}
