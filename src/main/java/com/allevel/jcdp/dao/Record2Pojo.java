/*
 * Row mapper that creates a new pojoClass object through its no-argument constructor for each row.
 * It sets each non-ROWNUM_ column on that object with JavaBeanUtils.updatePojoField, using the
 * converted field name and the value from getValue, which is a String except for LOB columns. Any
 * failure is logged and rethrown as an SQLException carrying only the message.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.util.JavaBeanUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 将JDBC结果转换成JAVABEAN 对象 需要注意的地方是组成JAVABEAN的数据类型否则会抛出异常
 * 
 *
 */
public class Record2Pojo extends Record2ColMap {

	public static Record2Map instance = new Record2Map();

	private Class pojoClass;

	public Record2Pojo(Class pojoClass) {
		this.pojoClass = pojoClass;
	}

	protected String getKey(String columnName) {
		return ColumnName2FieldName.convert(columnName);
	}

	public Object mapRow(ResultSet rs, int rowNum)
			throws SQLException {
		Object pojo = null;

		try {
			pojo = pojoClass.newInstance();

			int ColumnCount = rs.getMetaData().getColumnCount();

			for (int i = 1; i <= ColumnCount; i++) {
				String columnName = rs.getMetaData().getColumnName(i);
				// 跳过分页用的ROWNUM_列
				if (!"ROWNUM_".equalsIgnoreCase(columnName)) {
					int columnType = rs.getMetaData().getColumnType(i);

					Object object = rs.getObject(columnName);
					// Null columns are skipped, leaving the field as the constructor set it.
					if (object != null)
						JavaBeanUtils.updatePojoField(pojo,getKey(columnName),getValue(columnType, object));
				}
			}
			

		} catch (Exception ex) {
			log.error(ex);
			throw new SQLException(ex.getMessage());
		}
		return pojo;
	}

	

}
