/*
 * Holds a call's result code, which the only constructor requires, and a message that stays null
 * until setMsg.
 */
package com.allevel.jcdp.soa.msg;

/**
 * 方法功能：SOAP调用返回对象
 */
public class SOAPRet
{

  private String code;

  private String msg;

  public String getCode()
  {
    return code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  public SOAPRet(String code)
  {
    this.code = code;
  }

  public String getMsg()
  {
    return msg;
  }
}
