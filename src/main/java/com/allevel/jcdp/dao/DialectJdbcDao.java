/*
 * Runs native SQL through Spring's SimpleJdbcTemplate and raw JDBC connections, with one paging
 * method each for MySQL, Oracle and SQL Server. Every paging method first counts the rows of the
 * query wrapped as a derived table, fills a PageModel, then wraps the query in dialect-specific
 * SQL that picks out the current page. insertEntity builds an INSERT from a Map by reading table
 * metadata through getTableColumns, which puts the primary-key column first so the key can be
 * filled with a generated UUID. Each JDBC path releases its statement and connection in finally
 * and turns SQLException into DataIntegrityViolationException.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.icg.dao.util.ColumnDesp;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.util.DateTimeUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.hibernate.Hibernate;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.UUIDHexGenerator;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;

/**
 * 用于执行原生SQL语句，可以根据数据库类型进行多数据分页，及一些特殊的操作
 */
public class DialectJdbcDao extends SimpleJdbcDaoSupport {

	protected ILog log = LogFactory.getLogger(this.getClass());
	/**
	 * Shared by all instances and set up once in the static block, so generateUUID needs no data
	 * source.
	 */
	protected static IdentifierGenerator idGenerator;
	protected String dialect;
	protected String userName;
	/**
	 * Returns true unconditionally, so getTableColumns and getTablePrimaryKey always uppercase
	 * table and schema names.
	 */
	public boolean isOracleDialect(){
		return true;
		
	}
	static{
		Properties props = new Properties();
		// An empty separator makes the generated hex UUID one unbroken string.
		props.setProperty("separator", "");
		idGenerator = new UUIDHexGenerator();
		((Configurable)idGenerator).configure(Hibernate.STRING, props, null);
	}
	
	/**
	 *返回生成的UUID数据 
	 */
	public String generateUUID() {
		// A null session and object are passed; the value comes from the generator configured in
		// the static block.
		return (String) idGenerator.generate(null, null);
	}
	
	/**
	 *测试用代码 
	 */
	public static void main(String[] args) throws Exception {
		// Works without a data source because generateUUID touches no connection.
		DialectJdbcDao dao = new DialectJdbcDao();
		System.out.println(dao.generateUUID());
	}
	
	/**
	 * 根据SQL语句，页号，每页记录数返回某页的记录列表
	 * @param sql SQL语句
	 * @param pageNo 页号，从1开始
	 * @param pageSize 每页记录数，-1代表不分页，返回所有的记录
	 * @param mapper 将查询的记录转换成指定类型
	 * @return PageModel 分页实体记录
	 */
	protected PageModel queryForList4Mysql(String sql, int pageNo, int pageSize,ParameterizedRowMapper mapper,Object... e) {
		sql = sql.trim();	
		
		
		PageModel page = new PageModel();
		// Page count is still 0 here (no total yet), so setCurrPage keeps pageNo unless it is
		// below 2; the real clamping happens after totalRow is set.
		page.setCurrPage(pageNo);
		page.setPageSize(pageSize);	
		// Parameters e are bound to the count query as well as to the page query, so both must use
		// the same placeholders.
		int totalRow =  this.getSimpleJdbcTemplate().queryForInt("select count(1) from(" + sql + ") tmptb",e);
		page.setTotalRow(totalRow);
		// -1 disables paging: page size becomes the row count and the full query runs unchanged.
		if(pageSize==-1){
			page.setPageSize(totalRow);
			page.setCurrPage(1);
		}else{
			// With totalRow 25 and pageSize 10, pageCount is 3; for pageNo 5, setCurrPage(4)
			// clamps to 3, so this one-step decrement still lands on the last page.
			if (page.getCurrPage() > page.getPageCount() && page.getCurrPage() > 1)
				page.setCurrPage((page.getCurrPage() - 1));
			// Start is (currPage-1)*pageSize, e.g. page 3 of size 10 gives LIMIT 20,10.
			sql = this.getLimitString4Mysql(sql,page.getStartOfPage(),page.getPageSize()); //取得分页SQL语句
		}
		log.debug(sql);
		// Runs either the paged SQL or, for -1, the original query, mapping each row with mapper.
		page.setData(this.getSimpleJdbcTemplate().query(sql,mapper,e)); //分页查询
		return page;
	}
	
	/**
	 * 根据SQL语句，页号，每页记录数返回某页的记录列表
	 * @param sql SQL语句
	 * @param pageNo 页号，从1开始
	 * @param pageSize 每页记录数，-1代表不分页，返回所有的记录
	 * @param mapper 将查询的记录转换成指定类型
	 * @return PageModel 分页实体记录
	 */
	protected PageModel queryForList4Oracle(String sql, int pageNo, int pageSize,ParameterizedRowMapper mapper,Object... e) {
		sql = sql.trim();
		
		
		
		PageModel page = new PageModel();
		page.setCurrPage(pageNo);
		page.setPageSize(pageSize);
		int totalRow = this.getSimpleJdbcTemplate().queryForInt("select count(1) from(" + sql + ") tmptb",e);
		page.setTotalRow(totalRow);
		if(pageSize== -1){
			page.setPageSize(totalRow);
			page.setCurrPage(1);
		}else{
			// Same clamping as the MySQL path: a page past the end becomes the last page.
			if (page.getCurrPage() > page.getPageCount() && page.getCurrPage() > 1)
				page.setCurrPage((page.getCurrPage() - 1));
			StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
			pagingSelect.append("SELECT * FROM ( SELECT QUERYED_DATAS_.*, ROWNUM ROWNUM_ FROM (");
			pagingSelect.append(sql);
				// ROWNUM is 1-based, so page 3 of size 10 gives start 21 and end 30: the inner
				// query keeps ROWNUM <= 30 and the outer one keeps ROWNUM_ >= 21.
				int start = page.getStartOfPage()+1;
				int end = page.getStartOfPage()+page.getPageSize();
			pagingSelect.append(") QUERYED_DATAS_ WHERE ROWNUM <= " + end + " ) WHERE ROWNUM_ >= " + start);
			sql = pagingSelect.toString();
		}
		log.debug(sql);
		page.setData(this.getSimpleJdbcTemplate().query(sql,mapper,e)); //分页查询
		return page;
	}
	
	/**
	 * 根据SQL语句，页号，每页记录数返回某页的记录列表
	 * @param sql SQL语句
	 * @param pageNo 页号，从1开始
	 * @param pageSize 每页记录数，-1代表不分页，返回所有的记录
	 * @param mapper 将查询的记录转换成指定类型
	 * @return PageModel 分页实体记录
	 */
	protected PageModel queryForList4SQLServer(String sql, int pageNo, int pageSize,ParameterizedRowMapper mapper,Object... e) {
		sql = sql.trim();
		

		PageModel page = new PageModel();
		page.setCurrPage(pageNo);
		page.setPageSize(pageSize);
		
		String countSql=sql.toUpperCase();
		// Everything from the first " ORDER " on is cut away so the query can sit inside a derived
		// table, where SQL Server refuses ORDER BY without TOP.
		if(countSql.indexOf(" ORDER ")>0){
			countSql=countSql.substring(0,countSql.indexOf(" ORDER "));
		}
		// The uppercased, order-stripped text is what both the count and the page query run.
		sql=countSql;
		
		int totalRow =  this.getSimpleJdbcTemplate().queryForInt("select count(1) from(" + countSql + ") tmptb",e);
		System.out.println("totalRow:" + totalRow);
		page.setTotalRow(totalRow);
		if(pageSize==-1){
			page.setPageSize(totalRow);
			page.setCurrPage(1);
		}else{
			if (page.getCurrPage() > page.getPageCount() && page.getCurrPage() > 1)
				page.setCurrPage((page.getCurrPage() - 1));
		
			int start = page.getStartOfPage()+1;
			int end = page.getStartOfPage()+page.getPageSize();
			// ROW_NUMBER() needs an ORDER BY, so the first column of the query is used; this runs
			// the whole query once more to read its metadata.
			String orderColumn=getFirstColum(sql,e);
			System.out.println("orderColumn:" + orderColumn);
			 // Rows get 1-based numbers, and the outer select keeps RowNo from start to end
			 // inclusive, e.g. 21 to 30 for page 3 of size 10.
			 sql = "SELECT *,ROW_NUMBER() OVER (ORDER BY " + orderColumn + ") AS RowNo FROM (" + sql + ") AS QUERYED_DATAS_0";
			 sql = "SELECT * FROM (" + sql + ") AS QUERYED_DATAS_1 WHERE RowNo >=" + start + " AND RowNo <=" + end;
			
		}
		
		page.setData(this.getSimpleJdbcTemplate().query(sql,mapper,e));
		System.out.println("totalRow:" + page.getData().size());
		return page;
	}
	
	/**
	 * Builds MySQL paging as a derived table with LIMIT offset,count; start is a 0-based offset.
	 */
	private String getLimitString4Mysql(String sql, int start, int size) {
		sql = sql.trim();
		StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
		pagingSelect.append("SELECT * FROM(  ");
		pagingSelect.append(sql);
		pagingSelect.append(")QUERYED_DATAS_ LIMIT " + start + "," + size);
		return pagingSelect.toString();
	}

	/**
	 * 根据SQL语句取第一列的列名
	 * @param sql SQL语句
	 * @param e SQL中?的绑定参数值
	 * @return String
	 */
	public String getFirstColum(String sql,Object... e) {

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			// Obtained through the DAO support class, so it must be given back with
			// releaseConnection in finally.
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < e.length; i++)
				stmt.setObject(i + 1, e[i]);
			rs = stmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();

			// Only the metadata of the result set is read; no rows are fetched.
			return meta.getColumnName(1);

		} catch (SQLException ex) {

			log.error(ex);
			throw new DataIntegrityViolationException(ex.getMessage());

		} finally {

			try {

				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
				// Runs after the closes; if a close throws, this call is skipped and the exception
				// is rethrown wrapped.
				releaseConnection(conn);

			} catch (SQLException fx) {

				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());

			}
		}

	}
	
	/**
	 * 执行更新或删除的SQL语句
	 * @param sql SQL语句
	 * @return int 受影响的记录数
	 */
	public int executeUpdate(String sql) throws DataIntegrityViolationException{
		Connection conn = null;
		PreparedStatement updateStmt = null;
		try {
			conn = this.getConnection();
			// The statement has no bind parameters, so all values must already be written into
			// sql.
			updateStmt=conn.prepareStatement(sql);
			log.debug("executeUpdate---sql= " + sql);
			return updateStmt.executeUpdate();
		} catch (SQLException sx) {
			log.error(sql);
			log.error(sx);
			// The thrown exception carries only a generic message; the SQL and the cause are only
			// logged.
			throw new DataIntegrityViolationException("execute update error!"); 
		} finally {
			try {
				if (updateStmt != null)
					updateStmt.close();
				releaseConnection(conn);
			} catch (SQLException fx) {
				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());
			}
		}
	}
	
	/**
	 * 只支持单主键引入数据
	 * @param params  Map类型，参数名必须与表的字段名保持一致。特例：主键值将自动生成UUID
	 *         表名称为params.get(tableKey).  DATE和TIMESTAMP引入时格式必须符合yyyy-MM-dd HH:mm:ss.例如:2001-09-17 
	 * @return Serializable  返回主键
	 */
	public Serializable insertEntity(Map params,String tableKey) throws DataIntegrityViolationException{
		
		// The table name is taken from params under tableKey; that entry is inserted as a column
		// only if the table has a column with the same name.
		String tableName=String.valueOf(params.get(tableKey));
		List<ColumnDesp> cols=getTableColumns(tableName);
		// getTableColumns puts the primary-key column first, so index 0 is the key.
		String pkName=cols.get(0).getName();
		// Overwrites any caller-given key with a new UUID and writes it back into the caller's
		// map.
		params.put(pkName, generateUUID());
		StringBuffer sql=new StringBuffer("INSERT INTO " + tableName + " (");
		StringBuffer paramSql=new StringBuffer(" VALUES(");
		List<ColumnDesp> insertCols=new ArrayList<ColumnDesp>();
		for(int i=0;i<cols.size();i++){
			ColumnDesp colDesp=cols.get(i);
			// Only columns with a non-null value in params are inserted. Example: columns [ID,
			// NAME, AGE] with NAME set gives INSERT INTO T (ID,NAME) VALUES(?,?).
			if(params.containsKey(colDesp.getName())&&params.get(colDesp.getName())!=null){
				sql.append(colDesp.getName() + ",");
				paramSql.append("?,");
				colDesp.setValue(params.get(colDesp.getName()).toString());
				insertCols.add(colDesp);
			}
		}
		// Drops the trailing commas left by the loop; the generated key keeps at least the first
		// column in the list.
		sql.deleteCharAt(sql.length()-1);
		paramSql.deleteCharAt(paramSql.length()-1);
		sql.append(")" + paramSql + ")");
		
		Connection conn = null;
		PreparedStatement pInsertStmt = null;
		try {
			conn = this.getConnection();
			pInsertStmt =conn.prepareStatement(sql.toString());
			
			// JDBC parameter indexes are 1-based, hence j-1 for the list.
			for(int j=1;j<=insertCols.size();j++){
				ColumnDesp colDesp=insertCols.get(j-1);
				switch(colDesp.getType()){
				default: // 数值等其他类型以字符串传入，由驱动转换
				case Types.VARCHAR:
					pInsertStmt.setString(j,colDesp.getValue());
					break;
				case Types.CHAR:
					pInsertStmt.setString(j,colDesp.getValue());
					break;		
				case Types.DATE:
				case Types.TIMESTAMP:
					// Both DATE and TIMESTAMP columns are bound as timestamps parsed from the
					// string value.
					pInsertStmt.setTimestamp(j,DateTimeUtil.getTimestamp(colDesp.getValue()));
					break;
				}
			}
			pInsertStmt.executeUpdate();
			// Returns the generated UUID placed into params before the insert.
			return params.get(pkName).toString(); 
		} catch (SQLException ex) {
			log.error(ex);
			throw new DataIntegrityViolationException(ex.getMessage());
		} finally {
			try {
				if (pInsertStmt != null)
					pInsertStmt.close();
				releaseConnection(conn);
			} catch (SQLException fx) {
				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());
			}
		}
	}

	
	/**
	 * 获取表结构字段信息，主键列排在第一位
	 *  
	 */
	public List<ColumnDesp> getTableColumns(String tableName) {
		
		// Table and schema names are uppercased for metadata lookups; userName is changed in the
		// field itself, so later calls see the uppercased value.
		if(this.isOracleDialect()){
			tableName=tableName.toUpperCase();
			if(this.userName!=null){
				userName=userName.toUpperCase();
			}
		}
		Connection conn = null;
		ResultSet rs = null;
		List<ColumnDesp> cols=null;
		List<String> colNames=new ArrayList<String>();
		try{
			DatabaseMetaData dbMtdt ;
			conn = this.getConnection();
			dbMtdt = conn.getMetaData();
			// Looks up primary keys in the userName schema; only the first key row is read, so a
			// composite key yields one column.
			rs=dbMtdt.getPrimaryKeys(null, userName, tableName);
			rs.next();
			
			String pk=rs.getString("COLUMN_NAME");
			rs.close();
			// Columns are searched in every schema, so a table with the same name elsewhere can
			// repeat column names; the colNames check keeps only the first of each.
			rs=dbMtdt.getColumns(null, null, tableName, null);
			while(rs.next()){
				if(cols==null){
					cols=new ArrayList<ColumnDesp>();
				}
				ColumnDesp colDesp=new ColumnDesp(rs);
				colDesp.setName(colDesp.getName().toUpperCase());
				if(colNames.contains(colDesp.getName())){continue;}
				colNames.add(colDesp.getName());
				// The key column is moved to index 0 and flagged, which insertEntity relies on.
				if(colDesp.getName().equals(pk)){
					colDesp.setBPK(true);
					cols.add(0, colDesp);
				}else{
					cols.add(colDesp);
				}
			}
			
			
		}catch(SQLException ex){
			log.error(ex);
			throw new DataIntegrityViolationException(ex.getMessage());
		}
		finally{
			try{
				if (rs != null) rs.close();
				releaseConnection(conn);
			}catch (SQLException fx) {
				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());
			}
		}
		// Stays null when metadata returns no columns.
		return cols;
	}
	
	/**
	 * 获取表的主键名称
	 */
	public String getTablePrimaryKey(String tableName){
		Connection conn = null;
		ResultSet rs = null;
		try{
			if(this.isOracleDialect()){
				tableName=tableName.toUpperCase();
				if(this.userName!=null){
					userName=userName.toUpperCase();
				}
			}
			conn = this.getConnection();
			DatabaseMetaData dbMtdt = conn.getMetaData();
			// Only the first primary-key row is read, so for a composite key one column name is
			// returned.
			rs=dbMtdt.getPrimaryKeys(null, userName, tableName);
			rs.next();
			
			return rs.getString("COLUMN_NAME");
			
		}catch(SQLException ex){
			log.error(ex);
			throw new DataIntegrityViolationException(ex.getMessage());
		}
		finally{
			try{
				if (rs != null) rs.close();
				releaseConnection(conn);
			}catch (SQLException fx) {
				log.error(fx);
				throw new DataIntegrityViolationException(fx.getMessage());
			}
		}
	}
}
