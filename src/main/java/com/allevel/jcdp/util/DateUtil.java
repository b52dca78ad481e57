package com.allevel.jcdp.util;

import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 按给定格式将日期转为字符串
	 * 
	 * @param date
	 * @param pattern 如yyyy-MM-dd HH:mm:ss
	 * @return String，date为null时返回null
	 */
	public static String convertDateToString(Date date, String pattern) {
		return com.allevel.jcdp.soa.msg.DateUtil.dateFormat(date, pattern);
	}
}
