/*
 * Shared constants for database dialect names, matching Java and Oracle date and time patterns,
 * default status strings, the upload-files key and logical TRUE/FALSE strings. It also holds two
 * mutable static flags for test phase and offline deployment, which any code can flip at runtime.
 */
package com.allevel.jcdp.constant;

public class JcdpConstants {
    
    /**
     * Lower-case dialect name; compare it against configuration values with the same casing.
     */
    public static final String DIALECT_ORACLE = "oracle";
    
    public static final String DIALECT_MYSQL = "";

    /**
     * 
     * 日期格式化模式，适应于jdk,SimpleDateFormat
     * 
     */
    public static final String jdkDateFormat = "yyyy-MM-dd";

    /**
     * HH gives a 24-hour clock and lower-case mm means minutes, while upper-case MM means month in
     * SimpleDateFormat.
     */
    public static final String jdkTimeFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * 
     * 日期格式化模式，适应于oracle的to_date和to_char方法
     * 
     */
    public static final String oraDateFormat = "YYYY-MM-DD";

    /**
     * Oracle counterpart of jdkTimeFormat, mapped field by field: HH24 matches HH and MI matches
     * mm. Keep the two patterns in step so strings formatted on one side parse on the other.
     */
    public static final String oraTimeFormat = "YYYY-MM-DD HH24:MI:SS";

    /***
     * 
     * 默认成功状态
     * 
     */
    public static final String DEFAULT_SUCESS_STATUS = "DefaultSuccess";

    /***
     * 
     * 默认失败状态
     * 
     */
    public static final String DEFAULT_FAILED_STATUS = "DefaultFailed";

    /**
     * 
     * 上传的附件的key
     * 
     */
    public static final String UPLOAD_FILES_KEY = "OMS_UPLOAD_FILES_KEY";

    /**
     * 
     * 项目运行阶段（开发阶段和测试阶段）
     * 
     */
    public static boolean isTestPhase = true;

    /**
     * 
     * 是否离线部署
     * 
     */
    public static boolean isOffLine = false;

    /**
     * 
     * 逻辑True常量值
     * 
     */
    public static final String TRUE_STR = "TRUE";

    /**
     * 
     * 逻辑False常量值
     * 
     */
    public static final String FALSE_STR = "FALSE";
}
