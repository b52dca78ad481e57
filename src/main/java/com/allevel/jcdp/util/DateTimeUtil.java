/*
 * Parses date or date-time text into a Timestamp.
 */
package com.allevel.jcdp.util;

import java.sql.Timestamp;

/**
 * 日期时间工具类
 */
public class DateTimeUtil {

	/**
	 * 将yyyy-MM-dd HH:mm:ss格式的字符串转为Timestamp，也接受yyyy-MM-dd及带小数秒的形式
	 * 
	 * @param str
	 * @return Timestamp
	 */
	public static Timestamp getTimestamp(String str) {
		str = str.trim();
		// Text without a space is treated as a bare date at midnight, so yyyy-MM-dd becomes
		// yyyy-MM-dd 00:00:00.
		if (str.indexOf(' ') < 0)
			str = str + " 00:00:00";
		return Timestamp.valueOf(str);
	}
}
