/*
 * Gives ISOAMsg default behaviour built only on getValue, setValue, toMap, toPojo and the
 * return-code accessors that a subclass supplies. Return-code queries go through getReturnCodeMsg.
 * Multi-value and element lookups collapse to one value or to null, and keys are taken from toMap.
 */
package com.allevel.jcdp.soa.msg;

import com.allevel.jcdp.common.DataPermission;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPException;

/**
 * 服务消息的基类，以消息自身的值实现ISOAMsg
 */
public abstract class AbstractMsg implements ISOAMsg
{
  @Override
  public String getMsgType() throws SOAPException
  {
    return getValue(MSG_TYPE_KEY);
  }

  @Override
  public String getRetCode() throws SOAPException
  {
    // Gives null when no ReturnCodeMsg is set, so isSuccessRet and isDefaultFailedRet both return
    // false in that case.
    return getReturnCodeMsg() == null ? null : getReturnCodeMsg().getRetCode();
  }

  @Override
  public void setRetCode(String code) throws SOAPException
  {
    // Replaces the whole ReturnCodeMsg, so any earlier retMsg is dropped.
    setReturnCodeMsg(new ReturnCodeMsg(code));
  }

  @Override
  public String getRetMsg() throws SOAPException
  {
    return getReturnCodeMsg() == null ? null : getReturnCodeMsg().getRetMsg();
  }

  @Override
  public boolean isDefaultFailedRet() throws SOAPException
  {
    return "DefaultFailed".equals(getRetCode());
  }

  @Override
  public boolean isSuccessRet() throws SOAPException
  {
    return "DefaultSuccess".equals(getRetCode());
  }

  @Override
  public List getCheckBoxValues(String checkBoxName) throws SOAPException
  {
    return getValues(checkBoxName);
  }

  @Override
  public List getValues(String name) throws SOAPException
  {
    // Wraps the single value in a one-element list; a missing key gives null rather than an empty
    // list.
    String value = getValue(name);
    if (value == null)
    {
      return null;
    }
    List values = new ArrayList();
    values.add(value);
    return values;
  }

  @Override
  public void replaceValue(String key, String newValue) throws SOAPException
  {
    // Overwrites only an existing key; a key absent from the message is left unset.
    if (getValue(key) != null)
    {
      setValue(key, newValue);
    }
  }

  @Override
  public List<MsgElement> getMsgElements(String name) throws SOAPException
  {
    return null;
  }

  @Override
  public MsgElement getMsgElement(String name) throws SOAPException
  {
    return null;
  }

  @Override
  public Object toPojo(String element, Class classType) throws Exception
  {
    // The element name is not used here; the whole message is converted.
    return toPojo(classType);
  }

  @Override
  public List<String> getKeys(String parentXPath) throws Exception
  {
    // Copies the key set of toMap, so parentXPath has no effect and the order follows that map's
    // iteration.
    return new ArrayList<String>(toMap().keySet());
  }

  @Override
  public List<String> getCmpxKeys(String parentXPath) throws Exception
  {
    return new ArrayList<String>();
  }

  @Override
  public DataPermission getDataAuthParam() throws Exception
  {
    return null;
  }
}
