/*
 * Reads system-wide settings from PropertyConfig into public static fields once, when the class is
 * first used.
 */
package com.allevel.jcdp.cfg;

/**
 * 加载系统配置文件
 */
public class SystemConfig {

	public static String UPDATETIME_PRPERTY_NAME;
	public static String CREATETIME_PRPERTY_NAME;
	public static String DIALECT="";
	//项目路径
	public static String WEB_ROOT_PATH="";
	//默认编码
	public static String DEFALT_ENCODING;
	//是否持久化日志信息
	public static boolean toDbLog=false;

	static {
		UPDATETIME_PRPERTY_NAME = PropertyConfig.getParam(unnamed.a.a(""));
		CREATETIME_PRPERTY_NAME = PropertyConfig.getParam(unnamed.a.a(""));
		DEFALT_ENCODING = PropertyConfig.getParam(unnamed.a.a(""));
		// parseBoolean yields false for a missing value or for anything other than "true" in any
		// letter case.
		toDbLog = Boolean.parseBoolean(PropertyConfig.getParam(unnamed.a.a("")));
	}
}
