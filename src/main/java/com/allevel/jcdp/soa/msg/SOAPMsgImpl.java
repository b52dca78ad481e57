/*
 * Wraps a SOAPMessage as a service message. The constructor treats the first Body element as the
 * operation element, and all value, element, key, map and POJO access is passed to a
 * MsgElementImpl built on it. The return code is kept in retCodeMsg: it is read once from a
 * ReturnCodeMsg child at construction and written back only in toSOAPMessage, so setRetCode
 * changes stay in memory until then. Service name and user token are plain fields that are not
 * stored in the XML. The operation name starts as the element's local name.
 */
package com.allevel.jcdp.soa.msg;

import com.allevel.jcdp.common.UserToken;

import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

/**
 * 以SOAPMessage承载的服务消息<br>
 * SOAP Body的第一个元素是操作元素：请求中为&lt;op&gt;，响应中为&lt;op&gt;_response，
 * 消息的值都是该元素的子元素；返回码写在操作元素内的
 * &lt;ReturnCodeMsg&gt;&lt;retCode/&gt;&lt;retMsg/&gt;&lt;/ReturnCodeMsg&gt;中
 */
public class SOAPMsgImpl extends AbstractMsg
{
  public static final String RETURN_CODE_MSG_TAG = "ReturnCodeMsg";

  public static final String RET_CODE_TAG = "retCode";

  public static final String RET_MSG_TAG = "retMsg";

  /**
   * The wrapped message; toSOAPMessage changes and returns this same instance.
   */
  private SOAPMessage soapMessage;

  /**
   * 操作元素
   */
  private SOAPElement opElement;

  private MsgElement opMsg;

  private String serviceName;

  private String operationName;

  private UserToken userToken;

  /**
   * In-memory return code; when it is set to null through setReturnCodeMsg, toSOAPMessage writes
   * no ReturnCodeMsg element.
   */
  private ReturnCodeMsg retCodeMsg;

  /**
   * 以SOAPMessage构造消息，操作名取Body的第一个元素名，返回码取其中的ReturnCodeMsg
   * 
   * @param soapMessage
   * @throws SOAPException
   */
  public SOAPMsgImpl(SOAPMessage soapMessage) throws SOAPException
  {
    this.soapMessage = soapMessage;
    this.opElement = ElementUtil.getFirstSubElement(soapMessage.getSOAPBody());
    // A Body with no element fails here, so every instance has a non-null opElement and opMsg.
    if (opElement == null)
    {
      throw new SOAPException("SOAP body has no operation element");
    }
    this.opMsg = new MsgElementImpl(opElement);
    this.operationName = opElement.getElementName().getLocalName();
    // An existing ReturnCodeMsg child is read into memory; without one the message counts as
    // DefaultSuccess, so isSuccessRet is true for a freshly built message.
    SOAPElement retEle = ElementUtil.getFirstSubElement(opElement, RETURN_CODE_MSG_TAG);
    if (retEle != null)
    {
      retCodeMsg = new ReturnCodeMsg(ElementUtil.getValue(retEle, RET_CODE_TAG));
      retCodeMsg.setRetMsg(ElementUtil.getValue(retEle, RET_MSG_TAG));
    }
    else
    {
      retCodeMsg = new ReturnCodeMsg("DefaultSuccess");
    }
  }

  /**
   * 消息的SOAP协议，SOAP 1.1 或 SOAP 1.2
   */
  public String getProtocol() throws SOAPException
  {
    // The SOAP version comes from the envelope namespace; anything other than the SOAP 1.2
    // namespace is reported as SOAP 1.1.
    String envUri = soapMessage.getSOAPPart().getEnvelope().getNamespaceURI();
    if (SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE.equals(envUri))
    {
      return SOAPConstants.SOAP_1_2_PROTOCOL;
    }
    return SOAPConstants.SOAP_1_1_PROTOCOL;
  }

  /**
   * 操作元素，响应元素与请求元素用同一命名空间
   */
  SOAPElement getOpElement()
  {
    // Package-private so that SrvMsgUtil can read the request's namespace URI and prefix when it
    // builds a response.
    return opElement;
  }

  /**
   * 把返回码写入操作元素，返回SOAPMessage
   * 
   * @return
   * @throws SOAPException
   */
  public SOAPMessage toSOAPMessage() throws SOAPException
  {
    // A ReturnCodeMsg already present is detached first, so calling this twice does not add a
    // second copy.
    SOAPElement oldEle = ElementUtil.getFirstSubElement(opElement, RETURN_CODE_MSG_TAG);
    if (oldEle != null)
    {
      oldEle.detachNode();
    }
    if (retCodeMsg != null)
    {
      SOAPFactory factory = SOAPFactory.newInstance();
      // The element is created without a namespace; a null retCode or retMsg leaves that child
      // element empty rather than leaving it out.
      SOAPElement retEle = factory.createElement(RETURN_CODE_MSG_TAG);
      addText(retEle.addChildElement(factory.createElement(RET_CODE_TAG)), retCodeMsg.getRetCode());
      addText(retEle.addChildElement(factory.createElement(RET_MSG_TAG)), retCodeMsg.getRetMsg());
      opElement.addChildElement(retEle);
    }
    if (soapMessage.saveRequired())
    {
      // saveChanges runs only when saveRequired reports pending changes.
      soapMessage.saveChanges();
    }
    return soapMessage;
  }

  private static void addText(SOAPElement element, String text) throws SOAPException
  {
    if (text != null)
    {
      element.addTextNode(text);
    }
  }

  @Override
  public void setValue(String key, Object value) throws SOAPException
  {
    opMsg.setValue(key, value);
  }

  @Override
  public String getValue(String key) throws SOAPException
  {
    return opMsg.getValue(key);
  }

  @Override
  public void replaceValue(String key, String newValue) throws SOAPException
  {
    // Leaves the replacement to the delegate instead of the check-then-set in AbstractMsg.
    opMsg.replaceValue(key, newValue);
  }

  @Override
  public List getValues(String name) throws SOAPException
  {
    return opMsg.getValues(name);
  }

  @Override
  public List<MsgElement> getMsgElements(String name) throws SOAPException
  {
    return opMsg.getMsgElements(name);
  }

  @Override
  public MsgElement getMsgElement(String name) throws SOAPException
  {
    return opMsg.getMsgElement(name);
  }

  @Override
  public Object toPojo(Class classType) throws Exception
  {
    return opMsg.toPojo(classType);
  }

  @Override
  public Object toPojo(String element, Class classType) throws Exception
  {
    return opMsg.toPojo(element, classType);
  }

  @Override
  public List<String> getKeys(String parentXPath) throws Exception
  {
    return opMsg.getKeys(parentXPath);
  }

  @Override
  public List<String> getCmpxKeys(String parentXPath) throws Exception
  {
    return opMsg.getCmpxKeys(parentXPath);
  }

  @Override
  public Map toMap() throws Exception
  {
    return opMsg.toMap();
  }

  @Override
  public UserToken getUserToken() throws Exception
  {
    // Null until setUserToken is called; this class neither reads the token from the SOAP content
    // nor writes it there.
    return userToken;
  }

  @Override
  public void setUserToken(UserToken token) throws SOAPException
  {
    this.userToken = token;
  }

  @Override
  public String getServiceName() throws SOAPException
  {
    return serviceName;
  }

  @Override
  public void setServiceName(String serviceName) throws SOAPException
  {
    this.serviceName = serviceName;
  }

  @Override
  public String getOperationName() throws SOAPException
  {
    return operationName;
  }

  @Override
  public void setOperationName(String operationName) throws SOAPException
  {
    // Changes only the stored name; the operation element's tag stays as it was.
    this.operationName = operationName;
  }

  @Override
  public ReturnCodeMsg getReturnCodeMsg()
  {
    return retCodeMsg;
  }

  @Override
  public void setReturnCodeMsg(ReturnCodeMsg returnCodeMsg)
  {
    this.retCodeMsg = returnCodeMsg;
  }
}
