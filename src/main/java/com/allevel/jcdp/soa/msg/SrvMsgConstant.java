package com.allevel.jcdp.soa.msg;

/**
 * 服务接口消息常量类
 */
public class SrvMsgConstant
{

  
  /**
   * 根节点的名字
   */
  public static final String NAMESPACE_NAME = "";

  /**
   * 命名空间的值
   */
  public static final String NAMESPACE_VALUE = "";

  /**
   * 消息头标签
   */
  public static final String HEAD_TAG = "oms_header";

  /**
   * 消息体标签
   */
  public static final String BODY_TAG = "";

  /**
   * 返回信息标签
   */
  public static final String RET_MSG_TAG = "";

  /**
   * 返回码标签
   */
  public static final String RET_CODE_TAG = "";

  /**
   * 服务标签
   */
  public static final String SRV_NAME_TAG = "service_name";

  /**
   * 操作名称标签
   */
  public static final String OP_NAME_TAG = "operation_name";


  /**
   * 用户信息标签
   */
  public static final String USER_TOKEN_TAG = "user_token";

  /**
   * 字典ID
   */
  public static final String MAP_ID = "map";

  /**
   * 列表ID
   */
  public static final String LIST_ID = "list";

  /**
   * 一行记录的ID
   */
  public static final String BASIC_ID = "string";
}
