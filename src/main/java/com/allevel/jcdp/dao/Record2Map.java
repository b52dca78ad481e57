/*
 * Variant of Record2ColMap that keys each column by ColumnName2FieldName.convert of its name. When
 * a tag name is set, it builds each row as a SrvMsgMap carrying that tag instead of a HashMap.
 * Value conversion and the ROWNUM_ skip are unchanged.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.soa.msg.SrvMsgMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 将JDBC取出的结果转换成Map,此处使用默认的Java类型转String，
 * 其中对于LOB类型特殊处理，没有将其读入或者转换成String，而是直接转换成ByteArray,
 * 这样可以保证文本数据的完整，如果必须要String，请在业务处理类中处理,map中字段字段为驼峰命名法，如： ABC_DE 则 为abcDe
 * 
 *
 */
public class Record2Map extends Record2ColMap{

	/**
	 * instance is one shared object, so calling setTagName on it changes the map type for every
	 * later row mapped through it.
	 */
	public static Record2Map instance = new Record2Map();
	
	// 结果SrvMsgMap的标签名，为空时使用HashMap
	private String tagName;
	
	/**获得map中字段的key,sql中字段名字都用大写,驼峰命名法
	 * 
	 * @param columnName 表的数据库列名
	 * @return
	 */
	protected String getKey(String columnName) {
		return ColumnName2FieldName.convert(columnName);
	}

	public Object mapRow(ResultSet rs, int rowNum)
			throws SQLException {
		Map map = null;
		if(tagName==null){
			map = new HashMap();
		}else{
			map = new SrvMsgMap(tagName);
		}
		
		int ColumnCount = rs.getMetaData().getColumnCount();

		for (int i = 1; i <= ColumnCount; i++) {
			String columnName = rs.getMetaData().getColumnName(i);
			// 跳过分页用的ROWNUM_列
			if (!"ROWNUM_".equalsIgnoreCase(columnName)) {
				int columnType = rs.getMetaData().getColumnType(i);

				Object object = rs.getObject(columnName);

				map.put(getKey(columnName), getValue(columnType, object));
			}
		}

		return map;
	}
	public void setTagName(String tagName){
		this.tagName = tagName;
	}
}
