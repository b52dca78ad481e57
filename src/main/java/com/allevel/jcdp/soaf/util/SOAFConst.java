package com.allevel.jcdp.soaf.util;

/**
 * 常量参数
 *
 */
public class SOAFConst {

    // 以下是OPERATION_TYPE的值
    /**
     * 多条件分页查询
     */
    public static final String OPT_TYPE_MUTI_QUERY = "OPT_TYPE_MUTI_Q";
    /**
     * 全部记录查询
     */
    public static final String OPT_TYPE_ALL_QUERY = "OPT_TYPE_ALL_Q";
    /**
     * 单条记录查询
     */
    public static final String OPT_TYPE_ONE_QUERY = "OPT_TYPE_ONE_Q";
    /**
     * 普通类型
     */
    public static final String OPT_TYPE_NORMAL = "OPT_TYPE_NORMAL";

}
