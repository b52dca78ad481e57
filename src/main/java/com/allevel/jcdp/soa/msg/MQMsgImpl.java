/*
 * A message kept in a key-value map instead of a SOAP tree. Service name, operation name, the file
 * list, the single file and ordinary values all share `values` under different keys, so toMap must
 * filter out the reserved keys to return only ordinary data. toPojo fills a new bean from the same
 * map by passing each basic-typed property's value, as text, to JavaBeanUtil4Msg.setProperty. The
 * return status and the user token live in their own fields.
 */
package com.allevel.jcdp.soa.msg;

import com.allevel.jcdp.common.UserToken;
import com.allevel.jcdp.common.WSFile;

import java.beans.PropertyDescriptor;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPException;

public class MQMsgImpl extends AbstractMsg
{
  /**
   * A Hashtable by default, which rejects null keys and values, so setOperationName,
   * setServiceName and the file setters throw on null. setMap can replace it with any map.
   */
  private Map values = new Hashtable();

  private ReturnCodeMsg retCodeMsg = new ReturnCodeMsg("DefaultSuccess");

  private UserToken userToken = null;

  public static final String UPLOAD_FILE_KEY = "UPLOAD_FILE_KEY";

  public static final String DOWNLOAD_FILE_KEY = "DOWNLOAD_FILE_KEY";

  public static final String MQ_MESSAGE_ID = "MQ_MESSAGE_ID";

  @Override
  public UserToken getUserToken() throws Exception
  {
    return this.userToken;
  }

  @Override
  public void setUserToken(UserToken userToken) throws SOAPException
  {
    this.userToken = userToken;
  }

  @Override
  public Map toMap() throws Exception
  {
    Map map = new Hashtable();
    for (int i = 0; i < values.size(); i++)
    {
      Object key = values.keySet().toArray()[i];
      // Leaves out the five reserved keys and null values. The result is a new map, but the value
      // objects in it are shared.
      if (key != null && !SrvMsgConstant.OP_NAME_TAG.equals(key) && !SrvMsgConstant.SRV_NAME_TAG.equals(key)
            && !DOWNLOAD_FILE_KEY.equals(key)&& !UPLOAD_FILE_KEY.equals(key) && !MQ_MESSAGE_ID.equals(key))
      {
        Object value = values.get(key);
        if (value != null)
        {
          map.put(key, value);
        }
      }
    }
    return map;
  }

  @Override
  public Object toPojo(Class classType) throws Exception
  {
    // The class needs an accessible no-argument constructor. Properties of non-basic type, and
    // properties with no entry in values, keep their default values.
    Object obj = classType.newInstance();
    PropertyDescriptor prop[] = JavaBeanUtil4Msg.getPropertyDescriptors(classType);
    for (int i = 0; i < prop.length; i++)
    {
      String propertyName = prop[i].getName();
      if (!(unnamed.a.a("").equals(propertyName)))
      {
        if (JavaBeanUtil4Msg.isBasicType(prop[i].getPropertyType()))
        {
          Object value = values.get(propertyName);
          if (value != null)
          {
            // Each stored object goes through toString and is parsed back by the property's type;
            // a failed conversion leaves the property unset without any error.
            JavaBeanUtil4Msg.setProperty(prop[i], obj, value.toString());
          }
        }
        else
        {
          continue;
        }
      }
    }
    return obj;
  }

  @Override
  public String getOperationName() throws SOAPException
  {
    return getValue(SrvMsgConstant.OP_NAME_TAG);
  }

  @Override
  public void setOperationName(String name) throws SOAPException
  {
    values.put(SrvMsgConstant.OP_NAME_TAG, name);
  }

  @Override
  public String getServiceName() throws SOAPException
  {
    return getValue(SrvMsgConstant.SRV_NAME_TAG);
  }

  @Override
  public void setServiceName(String name) throws SOAPException
  {
    values.put(SrvMsgConstant.SRV_NAME_TAG, name);
  }

  public List<WSFile> getFiles()
  {
    Object file = values.get(UPLOAD_FILE_KEY);
    if (file != null)
    {
      return (List) file;
    }
    return null;
  }

  public void setFiles(List<WSFile> files)
  {
   this.values.put(UPLOAD_FILE_KEY, files);
  }

  public void setFile(WSFile file)
  {
   this.values.put(DOWNLOAD_FILE_KEY, file);
  }

  public WSFile getFile()
  {
    Object file = values.get(DOWNLOAD_FILE_KEY);
    if (file == null)
    {
      return null;
    }
    return (WSFile) file;
  }

  @Override
  public String getRetCode() throws SOAPException
  {
    return this.retCodeMsg.getRetCode();
  }

  @Override
  public String getRetMsg() throws SOAPException
  {
    return this.retCodeMsg.getRetMsg();
  }

  @Override
  public ReturnCodeMsg getReturnCodeMsg()
  {
    return this.retCodeMsg;
  }

  @Override
  public void setReturnCodeMsg(ReturnCodeMsg retCodeMsg)
  {
    this.retCodeMsg = retCodeMsg;
  }

  @Override
  public void setValue(String key, Object value) throws SOAPException
  {
    if (value == null)
    {
      // Null values and blank strings are dropped rather than stored, so any earlier value under
      // the same key is kept.
      return;
    }
    else if (value instanceof String && "".equals(value.toString().trim()))
    {
      return;
    }
    this.values.put(key, value);
  }

  @Override
  public String getValue(String key) throws SOAPException
  {
    Object value = this.values.get(key);
    return value == null ? null : value.toString();
  }

  public void setMap(Map map)
  {
    // Keeps the caller's map itself, not a copy, so later writes through this message change that
    // map.
    this.values = map;
  }

  /** <默认构造函数> */
  public MQMsgImpl() throws SOAPException
  {

  }

  /**
   * 以操作名称构造消息
   * 
   * @param operationName
   * @throws SOAPException
   */
  public MQMsgImpl(String operationName) throws SOAPException
  {
    setOperationName(operationName);
  }

}
