/*
 * Turns a Java field name into a column name one character at a time: lowercase letters are
 * upper-cased, each uppercase letter gets a leading underscore, and each underscore is doubled; a
 * null name gives null.
 */
package com.allevel.jcdp.dao;

/**
 * 字段名转为列名，ColumnName2FieldName的逆转换
 */
class FieldName2ColumnName {

	/**
	 * 驼峰形式转为大写下划线分隔，字段名中的一个下划线转为连续两个下划线
	 * 
	 * @param fieldName
	 * @return String
	 */
	public static String convert(String fieldName) {
		if (fieldName == null)
			return null;

		StringBuffer ret = new StringBuffer("");
		for (int i = 0; i < fieldName.length(); i++) {
			char c = fieldName.charAt(i);
			// Doubling keeps a literal underscore apart from the single underscore added before an
			// uppercase letter, so "a_b" becomes "A__B" while "aB" becomes "A_B".
			if (c == '_')
				ret.append("__");
			else if (Character.isUpperCase(c))
				ret.append('_').append(c);
			else
				ret.append(Character.toUpperCase(c));
		}
		return ret.toString();
	}

}
