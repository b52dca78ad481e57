/*
 * Wraps one SOAPElement as a MsgElement by passing every operation to a static ElementUtil method,
 * with that element as the root and the caller's path unchanged. Its only state is the element and
 * a SOAPFactory, so all behaviour lives in ElementUtil.
 */
package com.allevel.jcdp.soa.msg;

import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

public class MsgElementImpl implements MsgElement
{
  /**
   * 根消息对应的节点
   */
  private SOAPElement element;

  SOAPFactory soapFactory;


  public MsgElementImpl(SOAPElement element) throws SOAPException
  {
    // SOAPFactory.newInstance can throw SOAPException, which makes construction fail before the
    // element is stored.
    soapFactory = SOAPFactory.newInstance();
    this.element = element;
  }
  @Override
  public void setValue(String key, Object value) throws SOAPException
  {
    ElementUtil.setValue(element, key, value);
  }


  /*
   * 方法功能：获取直接值
   */
  @Override
  public String getValue(String parentXPath) throws SOAPException
  {
    return ElementUtil.getValue(element, parentXPath);
  }

  @Override
  public void replaceValue(String oldKey, String newKey) throws SOAPException
  {
    ElementUtil.replaceValue(element, oldKey, newKey);
  }

  @Override
  public List getValues(String parentXPath) throws SOAPException
  {
    return ElementUtil.getValues(element, parentXPath);
  }


  @Override
  public List getMsgElements(String parentXPath) throws SOAPException
  {
    return ElementUtil.getMsgElements(element, parentXPath);
  }


  @Override
  public MsgElement getMsgElement(String parentXPath) throws SOAPException
  {
    return ElementUtil.getMsgElement(element, parentXPath);
  }

  @Override
  public List<String> getKeys(String parentXPath) throws Exception
  {
    // getKeys and getCmpxKeys call the same ElementUtil.getKeys and differ only in the mode flag:
    // 0 here and 1 in getCmpxKeys.
    return ElementUtil.getKeys(element, parentXPath,0);
  }
  /**
   * 获取复杂节点的键值列表
   * 
   * @param parentXPath
   * @return
   * @throws Exception
   */
  @Override
  public List<String> getCmpxKeys(String parentXPath) throws Exception 
  {
    return ElementUtil.getKeys(element, parentXPath,1);
  }
  /**
   * 方法功能：元素转java Bean
   */
  @Override
  public Object toPojo(Class classType) throws Exception
  {
    // The form without a path delegates with an empty path, not null.
    return this.toPojo("", classType);
  }

  @Override
  public Object toPojo(String parentXPath, Class classType) throws Exception
  {
    return ElementUtil.toPojo(element, parentXPath, classType);
  }

  @Override
  public Map toMap() throws Exception
  {
    return ElementUtil.toMap(element);
  }
}
