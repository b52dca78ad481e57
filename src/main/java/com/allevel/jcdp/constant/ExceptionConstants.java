/*
 * Collects string codes that name error categories, such as SOAP, MQ, IO, database and null
 * failures. Callers attach these codes to failures and match on them later. Most codes are final
 * compile-time constants and are inlined into the classes that use them. The two default message
 * fields further down are static but not final, so any code can reassign them at runtime.
 */
package com.allevel.jcdp.constant;

public class ExceptionConstants {
	public static final String DTO_IS_NULL = "";
	public static final String SOAP_EXCEPTION = "SOAP_EXCEPTION";
	public static final String MQ_EXCEPTION = "MQ_EXCEPTION";
	public static final String IO_ERROR = "IO_ERROR";
	
	/**
	 * The value has no underscore even though the name does, so string matches must use the value.
	 */
	public static final String NO_OPERATION = "NOOPERATION";
	public static final String SERVICE_POOL_ERROR = "SERVICE_POOL_ERROR";
	/**
	 * Reference it qualified as ExceptionConstants.NumberFormatException. Where a simple name
	 * could mean either the field or the java.lang exception type in an expression, Java picks the
	 * variable.
	 */
	public static final String NumberFormatException= "NumberFormatException";
	public static final String FMWK_NO_OPNAME= "FMWK_NO_OPNAME";
	public static final String DB_OPERATION_ERROR="DB_OPERATION_ERROR";
	public static final String NULL_EXCEPTION="NULL_EXCEPTION";
	public static final String COMMON_EXCEPTION="COMMON_EXCEPTION";
	
	
	//(默认)
	/**
     * 
     * 默认成功状态(未知原因，成功)
     * 
     */
    public static String DEFAULT_SUCESS_MSG = "";
    /**
     * 
     * 默认失败状态(未知原因，失败)
     * 
     */
    public static String DEFAULT_FAILED_MSG = "";
	
    //gnr_qry
    /**
     * 
     * 查询时SQL语句错误
     * 
     */
    public static final String GNR_QUR_NO_SQL = "";
    
    /**
     * 
     * 查询条件为空
     * 
     */
    public static final String GNR_QUR_NO_INFOTAG = "";
    
    /**
     * 
     * 查询对象为空
     * 
     */
    public static final String GNR_QUR_NO_RECORD = "";
    
    /**
     * 
     * 查询结果为空
     * 
     */
    public static final String GNR_QUR_NO_RECORDS = "";
}
