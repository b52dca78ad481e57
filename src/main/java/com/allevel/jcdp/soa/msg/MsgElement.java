package com.allevel.jcdp.soa.msg;

import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPException;

/**
 * SOAP 消息元素类
 * 
 * @本类功能:SOAP 消息元素类
 */
public interface MsgElement
{
  /**
   * 方法功能：设置值
   * 
   * @param key
   * @param value
   * @throws SOAPException
   */
  public void setValue(String key, Object value) throws SOAPException;

  /**
   * 方法功能：获取值
   * 
   * @param key
   * @return
   * @throws SOAPException
   */
  public String getValue(String key) throws SOAPException;

  /**
   * 方法功能：替换字典的值
   * 
   * @param oldKey
   * @param newKey
   * @throws SOAPException
   */
  public void replaceValue(String oldKey, String newKey) throws SOAPException;

  /**
   * 方法功能：获取节点列表
   * 
   * @param name
   * @return
   * @throws SOAPException
   */
  public List<MsgElement> getMsgElements(String name) throws SOAPException;

  /**
   * 方法功能：获取节点
   * 
   * @param name
   * @return
   * @throws SOAPException
   */
  public MsgElement getMsgElement(String name) throws SOAPException;

  /**
   * 方法功能：直接获取节点的值列表
   * 
   * @param name
   * @return
   * @throws SOAPException
   */
  public List getValues(String name) throws SOAPException;


  /**
   * 方法功能：节点转java Bean
   * 
   * @param classType
   * @return
   * @throws Exception
   */
  public Object toPojo(Class classType) throws Exception;

  public Object toPojo(String element, Class classType) throws Exception;

  public List<String> getKeys(String parentXPath) throws Exception;

  public Map toMap() throws Exception;
  
  /**
   * 获取复杂节点的键值列表
   * 
   * @param parentXPath
   * @return
   * @throws Exception
   */
  public List<String> getCmpxKeys(String parentXPath) throws Exception;
}
