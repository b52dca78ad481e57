/*
 * Spring row mapper that turns each result row into a HashMap keyed by the lower-cased column
 * name, skipping the ROWNUM_ paging column. getValue normalises each value: null becomes an empty
 * string, Oracle BLOB and CLOB become byte arrays, timestamps become 'yyyy-MM-dd HH:mm:ss' text,
 * and other values become Strings. Subclasses reuse getValue and replace getKey and mapRow to
 * change the key or the object built.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.util.DateUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.TIMESTAMP;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * 将JDBC取出的结果转换成Map,此处使用默认的Java类型转String，
 * 其中对于LOB类型特殊处理，没有将其读入或者转换成String，而是直接转换成ByteArray,
 * 这样可以保证文本数据的完整，如果必须要String，请在业务处理类中处理
 * 
 *
 */
public class Record2ColMap implements ParameterizedRowMapper {
	protected ILog log = LogFactory.getLogger(this.getClass());

	/**
	 * Shared instance; mapRow keeps no state between rows, so one object can serve every caller.
	 */
	public static Record2ColMap instance = new Record2ColMap();
	
	/**获得map中字段的key
	 * 
	 * @param columnName 表的数据库列名
	 * @return
	 */
	protected String getKey(String columnName) {
		return columnName.toLowerCase();
	}

	public Object mapRow(ResultSet rs, int rowNum)
			throws SQLException {
		Map map = new HashMap();
		int ColumnCount = rs.getMetaData().getColumnCount();

		for (int i = 1; i <= ColumnCount; i++) {
			String columnName = rs.getMetaData().getColumnName(i);
			// 跳过分页用的ROWNUM_列
			if (!"ROWNUM_".equalsIgnoreCase(columnName)) {
				// Each value is converted according to the column's JDBC type code from the
				// metadata.
				int columnType = rs.getMetaData().getColumnType(i);

				Object object = rs.getObject(columnName);

				map.put(getKey(columnName), getValue(columnType, object));
			}
		}

		return map;
	}
	protected Object getValue(int columnType,Object obj)throws SQLException{
		Object value = null;

		// Null maps to an empty string, so the resulting map holds no null values and SQL NULL
		// looks the same as an empty string.
		if (obj == null) {
			value = "";
		} else {			
			switch (columnType) {
			case Types.BLOB:
			case Types.LONGVARBINARY:
			case Types.CLOB:
				try {
					if (obj instanceof BLOB) {
						BLOB blobObj = (BLOB) obj;
						InputStream inStream = blobObj.getBinaryStream();
						// The BLOB is read fully into an array sized by its length cast to int; an
						// IOException is logged and rethrown as SQLException.
						value = new byte[(int) blobObj.length()];
						new DataInputStream(inStream).readFully((byte[]) value);
					} else if (obj instanceof CLOB) {
						CLOB clobObj = (CLOB) obj;
						value = clobObj.getBytes();
					} else {
						value = obj;
					}
				} catch (IOException ie) {
					log.error(ie);
					throw new SQLException("record2map error!");
				}
				
				break;
			// Oracle TIMESTAMP and LocalDateTime are turned into a Date first; any other object is
			// cast, so a non-Date value raises ClassCastException.
			case Types.TIMESTAMP:{
				Date date=null;
				if(obj instanceof TIMESTAMP){
			    		TIMESTAMP oTs= (TIMESTAMP)obj;
			    		date  = oTs.timestampValue();
				}else{
					date = obj instanceof java.time.LocalDateTime ? java.sql.Timestamp.valueOf((java.time.LocalDateTime) obj) : (Date) obj;
				}
				value = DateUtil.convertDateToString(date,"yyyy-MM-dd HH:mm:ss");
				break;
			}
				 
			// Types without a case of their own, such as DATE and numbers, land here; byte arrays
			// are decoded with the platform default charset.
			default:
				if (obj instanceof byte[])
					value = new String((byte[]) obj);
				else
					value = String.valueOf(obj);
			}
		}
		return value;
	}
}
