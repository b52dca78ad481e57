/*
 * Saves a batch of record maps into one table as a single transaction on a caller-supplied
 * connection. saveOrUpdateEntity runs the caller's statement first. For each record it fills the
 * column-built statement, runs a prior statement when hasRecord finds the key, writes the record,
 * and lets updateCascade write any missing referenced records. The shared ColumnDesp list carries
 * each record's values.
 */
package com.allevel.jcdp.rad.dao;

import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.icg.dao.util.ColumnDesp;
import com.allevel.jcdp.icg.dao.util.PureJdbcUtil;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import unnamed.a;

public class ProdAssembJdbcDao {
	protected ILog log = LogFactory.getLogger(getClass());
	
	private IJdbcDao jdbcDao;
	
	/**
	 * Owned by the caller: this class turns auto-commit off and commits or rolls back, but never
	 * closes it.
	 */
	private Connection connection;

	public ProdAssembJdbcDao(Connection connection, IJdbcDao jdbcDao) {
		this.jdbcDao = jdbcDao;
		this.connection = connection;
	}	
	
	@SuppressWarnings("rawtypes")
	public void saveOrUpdateEntity(String codeName,String preSql, List<Map> recordsMap, List<ColumnDesp> columns) throws Exception {
		try {
			// Auto-commit is off so that preSql, every record write and every cascade write commit
			// together at the end or roll back together.
			connection.setAutoCommit(false);
			
			ColumnDesp col = columns.get(0);
			
			PreparedStatement ps = null;
			
			// 1.执行传入的语句，并按列构建写入语句
			StringBuffer update = new StringBuffer();
			update.append(a.a("") + codeName + a.a(""));
			StringBuffer values = new StringBuffer(a.a(""));
			int i = 0;
			for (; i < columns.size(); ++i) {
				update.append(columns.get(i).getName() + a.a(""));
				values.append(a.a(""));
			}
			// Each column appended a trailing separator, so removing the last character drops the
			// one after the final column name and the final placeholder.
			update.deleteCharAt(update.length() - 1);
			values.deleteCharAt(values.length() - 1);

			update.append(a.a("") + values.toString() + a.a(""));
			ps = connection.prepareStatement(preSql);
			log.debug(preSql);
			log.debug(update.toString());
			// Only preSql runs here; the built statement is just logged and is prepared per record
			// below.
			ps.executeUpdate();
			ps.close();
			
			String querySql = a.a("") + codeName + a.a("") + columns.get(0).getName() + a.a("");
			String updateSql = a.a("") + codeName + a.a("") + columns.get(0).getName() + a.a("");
			// 2.逐条保存记录
			for(i=0;i<recordsMap.size();i++){
				Map map = recordsMap.get(i);
				PreparedStatement recordPs = connection.prepareStatement(update.toString());
				try {
					//填充sql参数 
					fillStatement(recordPs, columns, map);
					// 记录已存在时先执行对应的更新语句
					if(hasRecord(querySql + columns.get(0).getValue() + a.a(""))){
						ps = connection.prepareStatement(updateSql + columns.get(0).getValue() + a.a(""));
						ps.executeUpdate();
						ps.close();
					}
					recordPs.executeUpdate();
					this.updateCascade(codeName,map,columns,update.toString());
				} finally {
					recordPs.close();
				}
			}
			
			connection.commit();
		} catch (Exception e) {
			log.error(e);
			try {
				connection.rollback();
			} catch (SQLException sqle) {
				log.error(sqle);
				throw sqle;
			}
			throw e;
		}
	}

	/**
	 * Recurses while the referenced id differs from a fixed value and no matching row exists, so a
	 * chain of references is written one level at a time; it stops at the first referenced row
	 * already present.
	 */
	private void updateCascade(String codeName,Map map,List<ColumnDesp> columns,String update) throws SQLException{
		if(a.a("").equals(codeName.toLowerCase())){
			// 逐级写入所引用的记录
			String refId=(String)map.get(a.a(""));
			String refQuerySql = a.a("") + refId + a.a("");
			
			if(!a.a("").equals(refId)&&!hasRecord(refQuerySql)){
				Map refMap = jdbcDao.queryEntity(codeName,refId);
				PreparedStatement ps = connection.prepareStatement(update);
				try {
					//填充sql参数 
					fillStatement(ps, columns, refMap);
					
					ps.executeUpdate();
				} finally {
					ps.close();
				}
				//递归
				this.updateCascade(codeName, refMap, columns, update);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private void fillStatement(PreparedStatement ps, List<ColumnDesp> columns, Map map) throws SQLException {
		// 填充sql参数
		Object obj =null;
		// Map keys are looked up by the lower-cased column name; a missing or null entry sets the
		// column's value to null.
		for (int i = 0; i < columns.size(); ++i) {
			ColumnDesp column = columns.get(i); 
			obj = map.get(column.getName().toLowerCase());
			column.setValue(obj ==null?null:obj.toString());
		}
		PureJdbcUtil.fillPreparedStatement(ps, columns);
	}
	
	private boolean hasRecord(String querySQL) throws SQLException {

		ResultSet rset = null;
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			rset = stmt.executeQuery(querySQL);
			// Reads the first column of the first row as a count; the query must return a row, or
			// getInt throws an SQLException.
			rset.next();
			if (rset.getInt(1) > 0) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (rset != null) {
				rset.close();
			}
		}
	}
	
	
}
