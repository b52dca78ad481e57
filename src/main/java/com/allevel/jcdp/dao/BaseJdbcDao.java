/*
 * JDBC query layer over DialectJdbcDao that returns rows as maps, either as one row or as a
 * PageModel page. Each query first passes named parameters through ParamSqlUtil.fillParamString
 * into a list of bound arguments, then converts SQL functions for the configured dialect. Paging
 * is then handed to the superclass method that matches the dialect string. The shared rowMapper is
 * used whenever a PageModel brings none of its own. The metadata helpers run the SQL on a raw
 * connection only to read its column names as camel-case field names.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.constant.GnrQuerySrvConstant;
import com.allevel.jcdp.soa.exception.ServiceException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * BaseJdbcDao.java
 * 
 * 
 */
public class BaseJdbcDao extends DialectJdbcDao implements IJdbcDao {

	/**
	 * Default mapper for every query. A PageModel carrying its own mapper overrides it for that
	 * call.
	 */
	protected ParameterizedRowMapper rowMapper;

	/**
	 * 不带PageModel 的多行查询
	 * 
	 * @param sql
	 * @return PageModel
	 * @throws ServiceException
	 */
	public PageModel queryRecordsBySQL(String sql) throws ServiceException {
		return queryRecordsBySQL(sql, null);
	}

	/**
	 * 带PageModel 多行查询
	 * 
	 * @param sql
	 * @param model
	 * @return PageModel
	 * @throws ServiceException
	 */
	public PageModel queryRecordsBySQL(String sql, PageModel model)
			throws ServiceException {
		return queryRecordsByParamSQL(sql, null, model);
	}

	/**
	 * 获取List<Map> List
	 * 
	 * 
	 * @param sql
	 * @return List<Map>
	 * @throws ServiceException
	 */
	public List<Map> queryRecords(String sql) throws ServiceException {
		PageModel model = new PageModel();
		// A page size of -1 is passed to the dialect paging method instead of the default page
		// size.
		model.setPageSize(-1);
		return queryRecordsBySQL(sql, model).getData();

	}

	/**
	 * 通用查询
	 * 
	 * @param paramSql
	 * @param params
	 *            * theDate@2008-01-01,text="I am " password="123456"...
	 * @return PageModel
	 * @throws ServiceException
	 */
	public PageModel queryRecordsByParamSQL(String paramSql, Map params)
			throws ServiceException {
		return queryRecordsByParamSQL(paramSql, params, null);

	}

	/**
	 * 通用查询，带分页方式
	 * 
	 * @param sql
	 * @param params
	 *            * theDate@2008-01-01,text="I am " password="123456"...
	 * @param model
	 * @return PageModel
	 * @throws ServiceException
	 */
	public PageModel queryRecordsByParamSQL(String sql, Map params,
			PageModel model) throws ServiceException {

		List args = new ArrayList(); // 参数值以绑定参数方式传入
		// With null params the SQL is used as written and args stays empty, so no values are
		// bound.
		if (params != null) {
			sql = ParamSqlUtil.fillParamString(sql, params, args);
		}

		sql = ParamSqlUtil.convertSQLFunction(sql, dialect);

		// The default is page 1 with DEFAULT_PAGE_SIZE parsed as an integer. A non-numeric
		// constant would throw NumberFormatException here.
		if (model == null) { // 使用默认分页
			model = new PageModel();
			model.setCurrPage(1);
			model.setPageSize(Integer
					.parseInt(GnrQuerySrvConstant.DEFAULT_PAGE_SIZE));
		}
		if (model.getRowMapper() == null) {
			model.setRowMapper(rowMapper);
		}

		PageModel ret = null;
		// The dialect match is exact and case-sensitive. Any value other than MySQL, Oracle or
		// SQLServer, including null, makes this method return null.
		if ("MySQL".equals(dialect)) {

			ret = super.queryForList4Mysql(sql, model.getCurrPage(), model
					.getPageSize(), model.getRowMapper(), args.toArray());
		} else if ("Oracle".equals(dialect)) {
			ret = super.queryForList4Oracle(sql, model.getCurrPage(), model
					.getPageSize(), model.getRowMapper(), args.toArray());
		} else if ("SQLServer".equals(dialect)) { // SQLServer没有limit功能
			ret = super.queryForList4SQLServer(sql, model.getCurrPage(), model
					.getPageSize(), model.getRowMapper(), args.toArray());

		}
		return ret;
	}

	/**
	 * 返回一行记录的Map<>形式
	 * 
	 * @param sql
	 * @return Map
	 * @throws ServiceException
	 */
	public Map queryRecordBySQL(String sql) throws ServiceException {
		return queryRecordByParamSQL(sql, null);
	}

	/**
	 * 返回一行记录的Map<>形式
	 * 
	 * @param sql
	 * @param params
	 * 
	 * @return Map
	 * @throws ServiceException
	 */
	public Map queryRecordByParamSQL(String sql, Map params)
			throws ServiceException {
		List args = new ArrayList(); // 参数值以绑定参数方式传入
		if (params != null) {
			sql = ParamSqlUtil.fillParamString(sql, params, args);
		}
		sql = ParamSqlUtil.convertSQLFunction(sql, dialect);
		log.debug(sql);

		// Every matching row is mapped, but only the first is returned. No rows gives null.
		List maps = this.getSimpleJdbcTemplate().query(sql, rowMapper, args.toArray());
		if (maps != null && maps.size() > 0) {
			return (Map) maps.get(0);
		}
		return null;
	}

	/**
	 * 获取sql返回结果的列名
	 * 
	 * @param sql
	 * @return List
	 */
	public List<String> getOutput(String sql) {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		// The whole query is executed only to read its metadata. Any failure is logged and null is
		// returned, not an empty list.
		try {
			List<String> output = new ArrayList<String>();
			conn = super.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsMd = rs.getMetaData();
			// JDBC column indexes start at 1, so the loop runs from 1 to getColumnCount inclusive.
			for (int i = 1; i <= rsMd.getColumnCount(); i++) {
				output.add(ColumnName2FieldName.convert(rsMd.getColumnName(i)));
			}
			return output;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			try {
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
				if (conn != null) conn.close();
			} catch (SQLException fx) {
				log.error(fx);
			}
		}
		return null;
	}

	/**
	 * 返回sql执行结果表头
	 * 
	 * @param sql
	 * @return List
	 */
	public List<String> getDBResultMetadata(String sql) {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			List<String> output = new ArrayList<String>();
			conn = super.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsMd = rs.getMetaData();
			for (int i = 1; i <= rsMd.getColumnCount(); i++) {
				String str = ColumnName2FieldName.convert(rsMd
						.getColumnName(i));
				// Every column gets the suffix ":String" whatever its SQL type. For example,
				// column USER_NAME gives userName:String.
				output.add(str + ":String");
			}
			return output;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			try {
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
				if (conn != null) conn.close();
			} catch (SQLException fx) {
				log.error(fx);
			}
		}
		return null;
	}

	public void setDialect(String dialect) {
		this.dialect = dialect;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 通过表名，主键值，获取表的某条记录
	 * 
	 * @param table
	 *            - 表名
	 * @param pkValue
	 *            - 主键值
	 * @return 表某条记录
	 */
	public Map queryEntity(String table, String pkValue) {
		// The table and primary-key names are concatenated into the SQL and only the key value is
		// bound. For example, table T_USER with key ID gives SELECT * FROM T_USER WHERE ID=?.
		String pkName = getTablePrimaryKey(table);
		// 主键值以绑定参数方式传入
		String sql = new StringBuilder("SELECT * FROM ").append(table).append(
				" WHERE ").append(pkName).append("=?").toString();
		sql = ParamSqlUtil.convertSQLFunction(sql, dialect);
		log.debug(sql);

		List maps = this.getSimpleJdbcTemplate().query(sql, rowMapper, pkValue);
		if (maps != null && maps.size() > 0) {
			return (Map) maps.get(0);
		}
		return null;
	}

}
