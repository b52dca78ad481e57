/*
 * Turns database column names into Java field names. The name is lower-cased, so map keys must be
 * lower case; it is looked up in an optional map and otherwise converted from underscore-separated
 * form to camel case. BaseJdbcDao uses the one-argument form.
 */
package com.allevel.jcdp.dao;

import java.util.Map;

class ColumnName2FieldName {

	/**
	 * 将列名转换为字段名，优先使用map中的对应关系
	 * 
	 * @param columnName
	 * @param map
	 * @return String
	 */
	public static String convert(String columnName, Map map) {
		if (columnName == null)
			return null;

		columnName = columnName.toLowerCase();

		String ret = null;
		if (map != null)
			ret = (String) map.get(columnName);
		if (ret == null)
			ret = defaultConvert(columnName);
		return ret;
	}

	public static String convert(String columnName) {
		return convert(columnName, null);
	}

	// 下划线分隔转为驼峰形式，连续两个下划线保留为一个下划线
	private static String defaultConvert(String columnName) {
		// For example, "pk_fract__base" splits into pk, fract, "", base and gives pkFract_base.
		// The empty piece from a double underscore makes the next piece join unchanged after one
		// underscore.
		String[] strs = columnName.split("_");
		StringBuffer ret = new StringBuffer("");
		for (int i = 0; i < strs.length; i++) {
			String str = strs[i];
			if (i == 0)
				ret.append(str);
			else {
				if ("".equals(str)) {
					ret.append("_" + strs[i + 1]);
					i++;
				} else {
					StringBuffer sb = new StringBuffer(str);
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					ret.append(sb.toString());
				}
			}
		}
		return ret.toString();
	}

	/**
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		String sql = "PK_FRACTACIDEXTRU__BASE";
		sql = convert(sql, null);
		System.out.println(sql);
	}

}
