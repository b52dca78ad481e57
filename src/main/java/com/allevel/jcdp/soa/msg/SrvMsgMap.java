/*
 * HashMap of one record's fields that also carries the tag name given at construction.
 */
package com.allevel.jcdp.soa.msg;

import java.util.HashMap;

/**
 * 一条记录的Map，带有其在服务消息中的标签名
 */
public class SrvMsgMap extends HashMap
{
  private String tagName;

  public SrvMsgMap(String tagName)
  {
    this.tagName = tagName;
  }

  public String getTagName()
  {
    return tagName;
  }
}
