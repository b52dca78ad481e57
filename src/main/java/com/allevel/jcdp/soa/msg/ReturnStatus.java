/*
 * Holds one service status: a name, a numeric id, a message that may be a MessageFormat pattern,
 * and the arguments for that pattern. getParseredMessage fills the pattern only when at least one
 * argument is set. toXML and statusMapToXML always write the raw message.
 */
package com.allevel.jcdp.soa.msg;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

/** 服务返回状态描述信息 */
public class ReturnStatus
{
  private String statusName = null;
  private int statusId;
  private String statusMessage = null;
  private Object arguments[] = null;

  public void setArguments(Object[] args)
  {
    arguments = args;
  }

  public String getStatusName()
  {
    return statusName;
  }

  public void setStatusName(String status)
  {
    statusName = status;
  }

  public void setStatusId(int statusId)
  {
    this.statusId = statusId;
  }

  public void setStatusMessage(String statusMessage)
  {
    this.statusMessage = statusMessage;
  }

  /**
   * <默认构造函数>
   */
  public ReturnStatus()
  {
    statusMessage = null;
    // The id stays -1 until setStatusId is called.
    statusId = -1;
  }

  public int getStatusId()
  {
    return statusId;
  }

  /**
   * Example: the message "Order {0} failed" with arguments {"42"} gives "Order 42 failed". With
   * null or empty arguments the pattern is returned as it is, braces included.
   */
  public String getParseredMessage()
  {
    // 如果有参数就需要解析参数以后返回
    if ((statusMessage != null) && (arguments != null) && (arguments.length >= 1))
    {
      StringBuffer stringbuffer = new StringBuffer();
      MessageFormat messageformat = new MessageFormat(statusMessage);
      return messageformat.format(arguments, stringbuffer, null).toString();
    }
    // 没有参数的就直接返回
    else
    {
      return statusMessage;
    }
  }

  public String getStatusMessage()
  {
    return statusMessage;
  }

  public String toXML()
  {
    return (unnamed.a.a("") + getStatusName() + unnamed.a.a("") + getStatusMessage() + unnamed.a.a(""));
  }

  /** 将Map类型转换成XML */
  public String statusMapToXML(Hashtable<String, ReturnStatus> map, String indentString)
  {
    // Returns null, not an empty string, for a null or empty map. Entries with a null name are
    // skipped, and output follows Hashtable enumeration order, not insertion order.
    if (map == null || map.size() < 1)
    {
      return null;
    }
    else
    {
      StringBuffer returnStatusBf = new StringBuffer();
      Enumeration statuses = map.elements();
      while (statuses.hasMoreElements())
      {
        ReturnStatus item = (ReturnStatus) statuses.nextElement();
        if (item == null || item.getStatusName() == null)
        {
          continue;
        }
        // statusName != null
        else
        {
          returnStatusBf.append(indentString + item.toXML() + unnamed.a.a(""));
        }
      }
      return returnStatusBf.toString();
    }
  }

  public Object[] getArguments()
  {
    return arguments;
  }
}
