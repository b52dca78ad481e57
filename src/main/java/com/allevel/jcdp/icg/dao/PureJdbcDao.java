/*
 * Writes map-shaped rows to database tables with plain JDBC, using the connection, dialect and
 * logging support inherited from BaseJdbcDao. Single-row saves read the table's column list and
 * treat its first column as the key. They build INSERT or UPDATE text with a ? for each column
 * present in the map, and PureJdbcUtil binds the collected ColumnDesp entries in that same order.
 * Batch inserts take their column list from the widest input map and add a generated UUID when the
 * table has one primary-key column that the maps leave out. The save methods release their
 * connection in a finally block, while prepareCall leaves its connection open.
 */
package com.allevel.jcdp.icg.dao;

import com.allevel.jcdp.dao.BaseJdbcDao;
import com.allevel.jcdp.dao.Record2ColMap;
import com.allevel.jcdp.icg.dao.util.ColumnDesp;
import com.allevel.jcdp.icg.dao.util.PureJdbcUtil;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataIntegrityViolationException;

public class PureJdbcDao extends BaseJdbcDao implements IPureJdbcDao {
	
	/**
	 * Maps an upper-cased table name to its primary-key column and is shared by all calls on this
	 * instance. Only insertEntityBatch fills it, from JDBC metadata; an empty string marks a table
	 * whose key has more than one column.
	 */
	private final Map<String, String> tablePrimaryKeys = new ConcurrentHashMap<String,String>();
	public PureJdbcDao(){
		rowMapper=Record2ColMap.instance;
		
	}
	@Override
	public void deleteEntity(String tableName, String pkValue) {
		// The key name comes from the inherited getTablePrimaryKey, not from the tablePrimaryKeys
		// cache.
		String pkName = this.getTablePrimaryKey(tableName);
		if(super.isOracleDialect()) {
			tableName = tableName.toUpperCase();
		}
		StringBuilder sbuff = new StringBuilder();
		// pkValue is embedded as a quoted literal with each single quote doubled, so O'Hara
		// becomes 'O''Hara'.
		sbuff.append("DELETE FROM ").append(tableName).append(" WHERE ")
				.append(pkName).append("='").append(StringUtils.replace(pkValue, "'", "''")).append("'");
		super.executeUpdate(sbuff.toString());
	}

	/**
	 * 加工列信息
	 * 
	 * @param params
	 * @return
	 */
	protected Map processParams(Map params) {
		// Builds a new map and leaves the caller's map untouched. On Oracle every key is
		// upper-cased, so user_name becomes USER_NAME; two keys that differ only in case collapse
		// into one, and the one iterated later wins.
		Map ret = new HashMap();
		for (int i = 0; i < params.keySet().size(); i++) {
			String key = params.keySet().toArray()[i].toString();
			Object obj = params.get(key);
			if (isOracleDialect()) {
				key = key.toUpperCase();
			}
			ret.put(key, obj);
		}
		return ret;
	}

	@Override
	public Serializable saveOrUpdateEntity(Map params,
			String tableName) {
		// The table name is upper-cased on every dialect, whereas deleteEntity does this only for
		// Oracle.
		tableName = tableName.toUpperCase();
		params = processParams(params);
		List<ColumnDesp> cols = this.getTableColumns(tableName);
		String pkName = cols.get(0).getName();
		Object pkValue = params.get(pkName);
		// An empty or whitespace-only key falls back to the JCDP_TABLE_ID entry. If that is blank
		// too, the row is inserted under a fresh UUID.
		if(pkValue == null || "".equals(pkValue.toString().trim())) {
			pkValue = params.get("JCDP_TABLE_ID");
		}
		StringBuffer sql = new StringBuffer();
		List<ColumnDesp> selCols = new ArrayList<ColumnDesp>();
		if (pkValue==null || "".equals(pkValue.toString().trim())) {//新加数据
			pkValue = generateUUID();
			params.put(pkName, pkValue);
			sql.append("INSERT INTO " + tableName + " (");
			StringBuffer paramSql = new StringBuffer(" VALUES(");
			for (int i = 0; i < cols.size(); i++) {
				ColumnDesp colDesp = cols.get(i);
				// The insert lists only columns whose value is non-null. The order of selCols
				// matches the order of the ? marks, and fillPreparedStatement binds by that order.
				if (params.containsKey(colDesp.getName())&&params.get(colDesp.getName())!=null) {
					sql.append(colDesp.getName() + ",");
					paramSql.append("?,");
					colDesp.fillData(params);
					selCols.add(colDesp);
				}
			}
			sql.deleteCharAt(sql.length() - 1);
			paramSql.deleteCharAt(paramSql.length() - 1);
			sql.append(")" + paramSql + ")");
		}else{//修改
			// Removing the key keeps it out of the SET list; the key goes into the WHERE clause
			// instead, as a quoted literal with its quotes doubled.
			params.remove(pkName); 
			sql.append("UPDATE " + tableName + " SET ");
			for (int i = 0; i < cols.size(); i++) {
				ColumnDesp colDesp = cols.get(i);
				// Unlike the insert branch, a key that is present with a null value is still
				// listed here, so the column is set to NULL.
				if (params.containsKey(colDesp.getName())) {
					 sql.append(colDesp.getName() + "=?,");
					colDesp.fillData(params);
					selCols.add(colDesp);
				}
			}
			sql.deleteCharAt(sql.length() - 1);
			sql.append(" WHERE " + pkName + "='" + pkValue.toString().replace("'", "''") + "'");
		}
		log.debug(sql);
		Connection conn = null;
		PreparedStatement pUpdateStmt = null;
		try {
			conn = this.getConnection();
			pUpdateStmt = conn.prepareStatement(sql.toString());
			PureJdbcUtil.fillPreparedStatement(pUpdateStmt, selCols);
			pUpdateStmt.executeUpdate();
			// Returns the supplied or generated key as a String.
			return pkValue.toString();
		} catch (SQLException ex) {
			log.error(ex);
			// The SQLException is logged and rethrown as Spring's unchecked
			// DataIntegrityViolationException, carrying only its message.
			throw new DataIntegrityViolationException(ex.getMessage());
		} finally {
			try {
				if (pUpdateStmt != null) {
					pUpdateStmt.close();
				}
				releaseConnection(conn);
			} catch (SQLException fx) {
				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());
			}
		}
	}

	@Override
	public Serializable saveEntity(Map params,
			String tableName) {
		tableName = tableName.toUpperCase();
		params = processParams(params);
		List<ColumnDesp> cols = this.getTableColumns(tableName);
		String pkName = cols.get(0).getName();
		Object pkValue = params.get(pkName);
		// Same key rule as saveOrUpdateEntity, except there is no JCDP_TABLE_ID fallback and a
		// supplied key still leads to an INSERT.
		if(pkValue == null || "".equals(pkValue.toString().trim())) {
			pkValue = generateUUID();
			params.put(pkName, pkValue);
		}
		
		StringBuffer sql = new StringBuffer();
		List<ColumnDesp> selCols = new ArrayList<ColumnDesp>();
		sql.append("INSERT INTO " + tableName + " (");
		StringBuffer paramSql = new StringBuffer(" VALUES(");
		for (int i = 0; i < cols.size(); i++) {
			ColumnDesp colDesp = cols.get(i);
			if (params.containsKey(colDesp.getName())&&params.get(colDesp.getName())!=null) {
				sql.append(colDesp.getName() + ",");
				paramSql.append("?,");
				colDesp.fillData(params);
				selCols.add(colDesp);
			}
		}
		sql.deleteCharAt(sql.length() - 1);
		paramSql.deleteCharAt(paramSql.length() - 1);
		sql.append(")" + paramSql + ")");
		log.debug(sql);
		Connection conn = null;
		PreparedStatement pUpdateStmt = null;
		try {
			conn = this.getConnection();
			pUpdateStmt = conn.prepareStatement(sql.toString());
			PureJdbcUtil.fillPreparedStatement(pUpdateStmt, selCols);
			pUpdateStmt.executeUpdate();
			return pkValue.toString();
		} catch (SQLException ex) {
			log.error(ex);
			throw new DataIntegrityViolationException(ex.getMessage());
		} finally {
			try {
				if (pUpdateStmt != null) {
					pUpdateStmt.close();
				}
				releaseConnection(conn);
			} catch (SQLException fx) {
				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());
			}
		}
	}
	@Override
	public boolean isDataExist(String sql) throws SQLException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.createStatement();
			// Expects a query whose first row holds a count in its first column, such as SELECT
			// COUNT(*); the method returns true only when that value is above zero.
			rs = stmt.executeQuery(sql);
			rs.next();
			if(rs.getInt(1)>0){
				return true;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null)
				rs.close();
			releaseConnection(conn);
		}
		return false;
	}
	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		// The connection obtained here is not released by this method, and the returned statement
		// stays bound to it.
		return this.getConnection().prepareCall(sql);
	}
	@Override
	public int insertEntityBatch(String tableName,List<Map> paramList) throws SQLException {
		// A blank table name, maps that are all empty, or a table with no known columns throws
		// SQLException. An empty list returns 0 without touching the database.
		tableName = tableName.trim().toUpperCase();
		if(tableName.length()==0){
			throw new SQLException("参数错误,请检查参数数据");
		}
		if(paramList.size()==0){
			return 0;
		}
		// Picks the map with the most entries, whose keys define the columns for every row. For
		// example, rows of 2, 4 and 3 entries pick index 1.
		int maxSize = 0,maxIndex =0;
		for (int i = 0; i < paramList.size(); i++) {
			int size =paramList.get(i).size();
			if(size>maxSize){
				maxIndex = i;
				maxSize = size;
			}
		}
		if(maxSize==0){
			throw new SQLException("参数错误,请检查参数数据");
		}
		List<ColumnDesp> tableCols = this.getTableColumns(tableName);
		Set<String> tableColNames = new HashSet<String>();
		if(tableCols != null){
			for (ColumnDesp colDesp : tableCols) {
				tableColNames.add(String.valueOf(colDesp.getName()).toUpperCase());
			}
		}
		if(tableColNames.isEmpty()){
			throw new SQLException("参数错误,请检查参数数据");
		}
		Connection conn = this.getConnection();
		// On Oracle the session date format is set first, so date strings in the maps are read as
		// YYYY-MM-DD HH24:mi:SS.
		if("ORACLE".equals(dialect.toUpperCase())){//日期序
			Statement statement = null;
			try {
				statement = conn.createStatement();
				statement.execute("ALTER SESSION SET NLS_DATE_FORMAT = 'YYYY-MM-DD HH24:mi:SS'");
			} finally {
				try {
					if(statement!=null) statement.close();
				} catch (Exception e) {
					log.error(e.getMessage());
				}
			}
		}
		// The key is looked up through DatabaseMetaData, using the upper-cased user name as the
		// schema. A second key row turns pk into an empty string, which is cached. When no key is
		// found nothing is cached, so the lookup repeats on the next call; metadata errors are
		// only logged.
		if(!this.tablePrimaryKeys.containsKey(tableName)){//获取主健[一次]
			ResultSet rs =null;
			try {
				DatabaseMetaData meta = conn.getMetaData();
				rs = meta.getPrimaryKeys(null, meta.getUserName().toUpperCase(), tableName);
				String pk = null;
				while(rs.next()){
					if(pk != null){//多主键
						pk = "";
						break;
					}
					pk = rs.getString("COLUMN_NAME");
				}
				if(pk != null) this.tablePrimaryKeys.put(tableName,pk);
			} catch (Exception e) {
				log.error(e.getMessage());
			}finally{
				try {
					if(rs!=null) rs.close();
				} catch (Exception e) {
					log.error(e.getMessage());
				}
			}
		}
		StringBuilder sb1 = new StringBuilder("INSERT INTO " + tableName + "(");
		StringBuilder sb2 = new StringBuilder("VALUES (");
		String priKey = this.tablePrimaryKeys.get(tableName);//主健
		boolean has = false;
		Map<?, ?> map = paramList.get(maxIndex);//最大列的一个
		Object[] attr = map.keySet().toArray();
		for (int col = 0; col < attr.length; col++) {
			String column = String.valueOf(attr[col]).toUpperCase();//列名
			// Each key of the widest map must name a table column, compared upper-cased, or the
			// whole batch is refused before any insert runs.
			if(!tableColNames.contains(column)){
				throw new SQLException("参数错误,请检查参数数据");
			}
			if(col == 0){ sb1.append(column); sb2.append("?");}
			else{sb1.append(",").append(column); sb2.append(",?");}
			
			if(!has && column.equals(priKey)){
				has = true;
			}
		}
		// A single primary key missing from the maps is appended as the last placeholder and
		// receives a new UUID for each row.
		if(!"".equals(StringUtils.trimToEmpty(priKey)) && !has){// 缺少主健
			sb1.append(",").append(priKey);
			sb2.append(",?");
		}
		sb1.append(") ");
		sb2.append(")");
		String sql = sb1.append(sb2).toString();
		PreparedStatement pstmt =null;
		try {
			pstmt = conn.prepareStatement(sql);
			int row,col,updated=0;//row行,col列
			for (row = 0; row < paramList.size(); row++) {
				map = paramList.get(row);
				for (col = 0; col < attr.length; col++) {//列				
					// Values are read using the widest map's own key objects, so a row that lacks
					// one of those keys binds null for that column.
					pstmt.setObject(col + 1, map.get(attr[col]));
				}
				if(!"".equals(StringUtils.trimToEmpty(priKey)) && !has){//主健填充
					pstmt.setObject(col + 1, this.generateUUID());
				}
				pstmt.addBatch();
				// The batch runs every 999 rows after row 0. For 2500 rows it runs at row 999 with
				// 1000 statements and at row 1998 with 999, leaving 501 for the final run. updated
				// adds up the lengths of the returned count arrays.
				if(row!=0 && row%999==0){//分批提交
					updated += pstmt.executeBatch().length;pstmt.clearBatch();
				}
			}
			// 最后一行未在循环中提交时,提交剩余批次
			int lastRow = paramList.size() - 1;
			// The final run is skipped only when the last row index is a nonzero multiple of 999,
			// because the loop has just executed that batch.
			if(lastRow==0 || lastRow%999!=0){
				updated += pstmt.executeBatch().length;
			}
			return updated;
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
					
				}
				releaseConnection(conn);
			} catch (Exception e) {
				log.error(e.getMessage());
			}
		}
	}
}
