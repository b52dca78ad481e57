/*
 * Converts between SOAPMessage and service messages and creates new request and response messages.
 * getISrvMsg and createISrvMsg wrap a SOAPMessage in SOAPMsgImpl. getSOAPMessage accepts only
 * SOAPMsgImpl and writes its return code back through toSOAPMessage. createResponseMsg copies the
 * SOAP version and operation namespace from a SOAP request, and both response builders copy the
 * service name, operation name and user token through copyNames.
 */
package com.allevel.jcdp.soa.msg;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * 服务消息工具：SOAPMessage与服务消息的转换，创建请求与响应消息
 */
public class SrvMsgUtil
{
  /**
   * SOAPMessage转为服务消息
   * 
   * @param soapMsg
   * @return
   * @throws SOAPException
   */
  public static ISrvMsg getISrvMsg(SOAPMessage soapMsg) throws SOAPException
  {
    return new SOAPMsgImpl(soapMsg);
  }

  /**
   * 服务消息转为SOAPMessage，返回码写入消息
   * 
   * @param srvMsg
   * @return
   * @throws SOAPException
   */
  public static SOAPMessage getSOAPMessage(ISrvMsg srvMsg) throws SOAPException
  {
    // Any other ISrvMsg implementation is rejected with a SOAPException.
    if (!(srvMsg instanceof SOAPMsgImpl))
    {
      throw new SOAPException("not a SOAP service message: " + srvMsg);
    }
    return ((SOAPMsgImpl) srvMsg).toSOAPMessage();
  }

  /**
   * 按请求创建响应消息：Body中为&lt;op&gt;_response，SOAP版本与请求相同，
   * 带有请求的服务名、操作名和UserToken，返回码为DefaultSuccess
   * 
   * @param reqMsg
   * @return
   * @throws SOAPException
   */
  public static ISrvMsg createResponseMsg(ISrvMsg reqMsg) throws SOAPException
  {
    // The request must implement ISOAMsg, or this cast throws ClassCastException.
    ISOAMsg req = (ISOAMsg) reqMsg;
    String protocol = SOAPConstants.SOAP_1_1_PROTOCOL;
    String nsPrefix = null;
    String nsUri = null;
    // Only a SOAPMsgImpl request supplies protocol and namespace; any other request gets a SOAP
    // 1.1 response element with no namespace.
    if (req instanceof SOAPMsgImpl)
    {
      SOAPMsgImpl soapReq = (SOAPMsgImpl) req;
      protocol = soapReq.getProtocol();
      SOAPElement reqEle = soapReq.getOpElement();
      nsUri = reqEle.getNamespaceURI();
      nsPrefix = reqEle.getPrefix();
    }
    SOAPMessage message = MessageFactory.newInstance(protocol).createMessage();
    // Built from the request's operation name, so an operation named query gives query_response.
    String tag = req.getOperationName() + "_response";
    if (nsUri != null && nsUri.length() > 0)
    {
      // A null request prefix is passed on as an empty prefix.
      message.getSOAPBody().addChildElement(tag, nsPrefix == null ? "" : nsPrefix, nsUri);
    }
    else
    {
      message.getSOAPBody().addChildElement(tag);
    }
    // The new message starts with retCode DefaultSuccess and operation name equal to the tag;
    // copyNames then replaces that name with the request's, which has no _response suffix.
    SOAPMsgImpl respMsg = new SOAPMsgImpl(message);
    copyNames(req, respMsg);
    return respMsg;
  }

  /**
   * 按请求创建MQ方式的响应消息，带有请求的服务名、操作名和UserToken
   * 
   * @param reqMsg
   * @return
   * @throws SOAPException
   */
  public static ISrvMsg createMQResponseMsg(ISrvMsg reqMsg) throws SOAPException
  {
    MQMsgImpl respMsg = new MQMsgImpl();
    copyNames((ISOAMsg) reqMsg, respMsg);
    return respMsg;
  }

  /**
   * 以操作名称创建消息：SOAP 1.1，Body中为&lt;operationName&gt;
   * 
   * @param operationName
   * @return
   * @throws SOAPException
   */
  public static ISrvMsg createISrvMsg(String operationName) throws SOAPException
  {
    SOAPMessage message = MessageFactory.newInstance().createMessage();
    // Uses the factory's default protocol and adds the element without a namespace.
    message.getSOAPBody().addChildElement(operationName);
    return new SOAPMsgImpl(message);
  }

  private static void copyNames(ISOAMsg from, ISOAMsg to) throws SOAPException
  {
    // A null service or operation name is skipped, so the target keeps its own; the user token is
    // copied even when it is null.
    if (from.getServiceName() != null)
    {
      to.setServiceName(from.getServiceName());
    }
    if (from.getOperationName() != null)
    {
      to.setOperationName(from.getOperationName());
    }
    try
    {
      // getUserToken declares Exception, so non-SOAP exceptions are wrapped to match this method's
      // throws SOAPException.
      to.setUserToken(from.getUserToken());
    }
    catch (SOAPException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new SOAPException(e);
    }
  }
}
