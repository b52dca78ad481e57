/*
 * Repeats the constants of JcdpConstants field by field with the same values. The two classes
 * still hold separate fields, so reassigning isTestPhase or isOffLine in one class leaves the
 * other unchanged.
 */
package com.allevel.jcdp.constant;

public class OMSConstants {

    public static final String DIALECT_ORACLE = "oracle";

    public static final String DIALECT_MYSQL = "";

    public static final String jdkDateFormat = "yyyy-MM-dd";

    public static final String jdkTimeFormat = "yyyy-MM-dd HH:mm:ss";

    public static final String oraDateFormat = "YYYY-MM-DD";

    public static final String oraTimeFormat = "YYYY-MM-DD HH24:MI:SS";

    public static final String DEFAULT_SUCESS_STATUS = "DefaultSuccess";

    public static final String DEFAULT_FAILED_STATUS = "DefaultFailed";

    public static final String UPLOAD_FILES_KEY = "OMS_UPLOAD_FILES_KEY";

    /**
     * Not final: it is a runtime switch that any code can change, and it starts true.
     */
    public static boolean isTestPhase = true;

    public static boolean isOffLine = false;

    public static final String TRUE_STR = "TRUE";

    public static final String FALSE_STR = "FALSE";
}
