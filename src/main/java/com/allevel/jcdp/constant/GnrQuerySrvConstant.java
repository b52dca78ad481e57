/*
 * Holds names and defaults used by the generic query service: XML-style node tags for paging and
 * query results, and a default page size. That default page size is replaced by a configured value
 * when the class loads.
 */
package com.allevel.jcdp.constant;

import com.allevel.jcdp.cfg.ConfigFactory;

import unnamed.StringDecoder;

public class GnrQuerySrvConstant {
    /**
     * 
     * 转map的类
     * 
     */
    public static final String IRec2MapClassName = "";
    
    /**
     * 
     * 页面查询条件信息中的节点
     * 
     */
    public static final String PAGE_ELEMENT_TAG = "queryPageControl";
    
    /**
     * 
     * 查询出的记录集对象结点
     * 
     */
    public static final String QUERYED_RECORDS = "queryed_records";

    /**
     * 
     * 查询出的记录对象结点
     * 
     */
    public static final String QUERYED_RECORD = "queryed_record";

    /**
     * 
     * 默认的每页记录数
     * 
     */
    public static String DEFAULT_PAGE_SIZE = "10";
    
    /**
     * 
     * 参数为空
     * 
     */
    public static final String PARAM_EXCEPTION = "";
    
    static {
    	// Static initializers run in textual order, so this overwrites the "10" assigned above.
    	// Because the field is not final, other classes read the configured value instead of an
    	// inlined one.
    	DEFAULT_PAGE_SIZE = ConfigFactory.getCfgHandler().getSingleNodeValue(StringDecoder.decode(""));
	}
}
