/*
 * Describes one table column by name, java.sql.Types code and primary-key flag, and holds the
 * value to be written to it. The ResultSet constructor reads COLUMN_NAME and DATA_TYPE from the
 * current metadata row. fillData then looks the column up in a record map and uses isBytesField to
 * decide whether the value is kept in bytes or in the string value.
 */
package com.allevel.jcdp.icg.dao.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

/**
 * 表的一列：列名、类型（java.sql.Types）、是否主键，及待写入的值
 */
public class ColumnDesp {

	private String name;
	private int type;
	private boolean bPK;
	private String value;
	private byte[] bytes;

	public ColumnDesp() {
	}

	/**
	 * 由DatabaseMetaData.getColumns返回的当前行构建
	 * 
	 * @param rs
	 * @throws SQLException
	 */
	public ColumnDesp(ResultSet rs) throws SQLException {
		this.name = rs.getString("COLUMN_NAME");
		this.type = rs.getInt("DATA_TYPE");
	}

	/**
	 * 按列名从记录中取值，二进制列取字节
	 * 
	 * @param record
	 */
	public void fillData(Map record) {
		// The lookup uses the exact column name as the key; a missing key gives null, which clears
		// bytes or value.
		Object obj = record.get(name);
		// For binary columns a byte[] is kept as is, and any other non-null object becomes the
		// bytes of its toString in the platform default charset.
		if (isBytesField()) {
			if (obj instanceof byte[])
				bytes = (byte[]) obj;
			else
				bytes = obj == null ? null : obj.toString().getBytes();
		} else {
			value = obj == null ? null : obj.toString();
		}
	}

	/**
	 * 是否二进制列，如Blob
	 */
	public boolean isBytesField() {
		// Only these four binary type codes count as byte columns; every other code, character LOB
		// types included, is handled as a string.
		switch (type) {
		case Types.BLOB:
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			return true;
		default:
			return false;
		}
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setBPK(boolean bPK) {
		this.bPK = bPK;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
