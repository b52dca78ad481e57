/*
 * Serializable pair of a return code and a return message; the one-argument constructor sets only
 * the code, leaving retMsg null until setRetMsg is called.
 */
package com.allevel.jcdp.soa.msg;

import java.io.Serializable;

/**
 * 服务返回码及返回信息
 */
public class ReturnCodeMsg implements Serializable
{
  private String retCode;

  private String retMsg;

  public ReturnCodeMsg()
  {
  }

  public ReturnCodeMsg(String retCode)
  {
    this.retCode = retCode;
  }

  public String getRetCode()
  {
    return retCode;
  }

  public void setRetCode(String retCode)
  {
    this.retCode = retCode;
  }

  public String getRetMsg()
  {
    return retMsg;
  }

  public void setRetMsg(String retMsg)
  {
    this.retMsg = retMsg;
  }
}
