/*
 * Builds and runs SQL against tables described by getTableColumns, and each method treats a
 * table's first column as its primary key. Callers pass a parameter map normalised by
 * processParams; the table name and key value are read from it under given keys and removed so
 * they don't become columns. isUniqueEntity and queryEntityNum count matching rows with bound
 * values, insertEntity writes a row under a fresh UUID from the shared static generator, and
 * updateEntity writes the listed columns of the row whose key matches.
 */
package com.allevel.jcdp.rad.dao;

import com.allevel.jcdp.icg.dao.PureJdbcDao;
import com.allevel.jcdp.icg.dao.util.ColumnDesp;
import com.allevel.jcdp.util.DateTimeUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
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

import unnamed.a;

/**
 * 客户化及组装基类DAO
 *
 */
public class RADJdbcDao extends PureJdbcDao{
	/**
	 * @MethodName generateUUID
	 * @Description 生成一个UUID
	 */
	public String generateUUID(){
		// Hibernate's UUIDHexGenerator needs neither a session nor an object, so nulls are passed;
		// the generator is configured for string output, hence the cast.
		return (String) this.getIdentifierGenerator().generate(null, null);
	}
	/**
	 * 检查待保存的表数据是否存在唯一性
	 * 
	 * @param params
	 *            包含表名、主键值及待检查字段的参数
	 * @return true or false,其中true表示唯一，false表示重复
	 */
	public boolean isUniqueEntity(Map params){
		//1.获取表名
		String tableName=params.get("").toString();//需要操作的表名
		// Removed before processParams so the table name never becomes a query condition.
		params.remove("");

		//1.1处理参数
		params=super.processParams(params);

		//2.获取列名和数据类型
		List<ColumnDesp> itemList=getTableColumns(tableName);

		//3.获取ID值
		String proId= itemList.get(0).getName();
		String proIdValue=null;
		if(params.get("")!=null) {
			proIdValue = params.get("").toString();//获取ID值
			params.remove("");
			// Re-keys the id under the first column's name so the loop below adds it as a
			// condition like any other field.
			params.put(proId, proIdValue);
		}

		//4.构建sql语句
		StringBuffer sql=new StringBuffer(a.a(""));
		sql.append(tableName);
		sql.append(a.a(""));
		List<Object> args = new ArrayList<Object>();

		//5.构建查询语句，字段值以绑定参数传入
		for(ColumnDesp columnDesp:itemList){
			String field=columnDesp.getName();//获取字段名
			Object val=params.get(field);
			// Only non-null parameters whose key matches a column name become conditions, each
			// bound as one "?" in column order, so args lines up with the placeholders. Example:
			// columns [ID, CODE, NAME] with params ID "7" and CODE "X" give two conditions and
			// args ["7", "X"], and the ID condition uses the first column's own fragment.
			if(val!=null) {
				sql.append(a.a(""));
				if(field.equals(proId))
					sql.append(field + a.a(""));
				else
					sql.append(field + a.a(""));
				sql.append("?");
				args.add(val);
			}
		}

		//6.进行查询并结果验证
		Map result=(Map) getSimpleJdbcTemplate().queryForObject(sql.toString(), rowMapper, args.toArray());
		// The row mapper's map holds the count under a fixed key; zero matching rows means the
		// checked values are unique.
		int count=Integer.parseInt(result.get(a.a("")).toString());	//获取记录总数目
		if(count==0)
			return true;	//不存在唯一
		else
			return false;	//存在不唯一

	}

	@SuppressWarnings("unchecked")
	public Serializable insertEntity(Map params,String entityKey) throws DataIntegrityViolationException {
		List<ColumnDesp> itemTypes=null;
		PreparedStatement ps = null;
		Connection conn = null;
		params = processParams(params);

		// 1.GET ENTITY NAME
		String entityName = params.get(entityKey) + a.a("");

		// 2.GET PRO_ID COLUMN
		itemTypes=this.getTableColumns(entityName);
		String proId= itemTypes.get(0).getName();
		//3.生成一个主外键UUID放到Map中去
		String uuid=this.generateUUID();
		// Any first-column value already in params is overwritten, so each call writes a freshly
		// generated key and returns it.
		params.put(proId, uuid);
		// 4.CREATE PREPARE SQL AND ASSIGN PARAMETER
		StringBuffer update = new StringBuffer(a.a("") + entityName + a.a(""));
		StringBuffer values = new StringBuffer(a.a(""));
		List<ColumnDesp> typesList = new ArrayList<ColumnDesp>();
		for (int i = 0; i < itemTypes.size(); ++i) {
			ColumnDesp column = itemTypes.get(i);
			// Only columns present in params with a non-null value are written, and their order in
			// typesList is the placeholder order used by the binding loop.
			if(params.containsKey(column.getName())&&params.get(column.getName())!=null){
				update.append(column.getName() + a.a(""));
				values.append(a.a(""));
				column.setValue(params.get(column.getName()).toString());
				typesList.add(column);
			}
		}
		update.deleteCharAt(update.length() - 1);
		values.deleteCharAt(values.length() - 1);

		update.append(a.a("") + values.toString() + a.a(""));

		// 5. EXECUTE UPDATE
		try {
			conn = getConnection();
			ps = conn.prepareStatement(update.toString());

	    for(int i=1;i<=typesList.size();i++){
				switch(typesList.get(i-1).getType()){
					case Types.VARCHAR:
					case Types.CHAR:{
						ps.setString(i, typesList.get(i-1).getValue().toString());
						break;
					}
					case Types.INTEGER:{
						// A non-numeric value throws NumberFormatException, which is not an
						// SQLException and so propagates without being wrapped.
						ps.setInt(i, Integer.parseInt(typesList.get(i-1).getValue()));
						break;
					}
					case Types.DATE:
					case Types.TIMESTAMP:{
						ps.setTimestamp(i, DateTimeUtil.getTimestamp(typesList.get(i-1).getValue()));
						break;
					}
					default:{
						ps.setObject(i, typesList.get(i-1).getValue(), typesList.get(i-1).getType());
						break;
					}
				}
	    }
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error(e);
			// SQL failures are logged and rethrown as Spring's DataIntegrityViolationException
			// carrying only the message.
			throw new DataIntegrityViolationException(e.getMessage());
		}finally {
			try {
				if (ps != null)
					ps.close();
				releaseConnection(conn);
			} catch (SQLException e) {
				log.error(e);
				throw new DataIntegrityViolationException(e.getMessage());
			}
		}
		return params.get(proId).toString();
	}
	
	public int queryEntityNum(Map params, final String objKey, final String pkKey) throws Exception {
		List<ColumnDesp> columns=null;
		// 0.GET ENTITY KEY
		String entityKey = params.get(objKey).toString();
		params.remove(objKey);
		params=super.processParams(params);
	
		String proIdValue=null;

		// 1.GET CLAZZ NAME
		String entityName = entityKey;
		int count=0;
		String queryString = null;

		// 2.ASSGIN PRIMARY KEY
		columns = getTableColumns(entityName);
		// Moves the key value under the first column's name so it is filtered like any other
		// column.
		if(params.get(pkKey)!=null){
			proIdValue = params.get(pkKey).toString();
			params.remove(pkKey);
			String proId = columns.get(0).getName();
			params.put(proId, proIdValue);
		}
		// 3.BUILD QUERY STRING BY PRIMARY KEY
		StringBuffer update = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		boolean isFirst = false;
		
		update.append(a.a("") + columns.get(0).getName() + a.a("") + entityName);
		for (int i = 0; i < columns.size(); ++i) {
			String name = columns.get(i).getName();
			Object val=params.get(name);
			if(val!=null){
				// 区分第一个条件与后续条件
				if(!isFirst){
					update.append(a.a(""));						
					isFirst = true;
				}else{
					update.append(a.a(""));					
				}
				update.append(name + a.a("") + "?");
				args.add(val);
			}
		}

		queryString = update.toString();

		//4.QUERY ENTITY NUMBER
		Map result=(Map) getSimpleJdbcTemplate().queryForObject(queryString, rowMapper, args.toArray());
		Object obj=result.get(a.a(""));
		// The count is read from the result map under a fixed key and parsed as an int.
		count=Integer.parseInt(obj.toString());
		return count;
	}
	
	@SuppressWarnings("unchecked")
	public Serializable updateEntity(Map params, final String objKey, final String pkKey) throws DataIntegrityViolationException {
		List<ColumnDesp> itemTypes=null;
		String entityKey = null;
		params = processParams(params);

		PreparedStatement ps = null;
		Connection conn = null;

		// 0.GET CLAZZ NAME
		entityKey = params.get(objKey) + a.a("");
		String entityName = entityKey;
		params.remove(objKey);

		// 1.ASSGIN PRIMARY KEY
		String proIdValue=params.get(pkKey) + a.a("");
		params.remove(pkKey);
		itemTypes=this.getTableColumns(entityName);
		String proId= itemTypes.get(0).getName();
		// Removing the first column's own key keeps the primary key out of the written column
		// list; it appears only in the condition.
		params.remove(proId);

		// 2.BUILD STMT
		StringBuffer update = new StringBuffer();
		update.append(a.a("") + entityName + a.a(""));
		List<ColumnDesp> typesList = new ArrayList<ColumnDesp>();
		for (int i = 0; i < itemTypes.size(); ++i) {
			ColumnDesp column = itemTypes.get(i);
			// Unlike insertEntity, a key that is present with a null value is still written;
			// setValue is skipped for it, and null character values are bound through setNull
			// below.
			if(params.containsKey(column.getName())){
				update.append(column.getName() + a.a(""));
				if(params.get(column.getName())!=null) column.setValue(params.get(column.getName()).toString());
				typesList.add(column);
			}
		}
		update.deleteCharAt(update.length() - 1);

		// 3.BUILD STMT CONDITION BY PRIMARY KEY
		update.append(a.a("") + proId + a.a("") + proIdValue + a.a(""));

		// 4.EXECUTE UPDATE
		try {
			conn = getConnection();
			ps = conn.prepareStatement(update.toString());

			for(int i=1;i<=typesList.size();i++){
				switch(typesList.get(i-1).getType()){
					case Types.VARCHAR:
					case Types.CHAR:{
						// Null character values are bound as SQL NULL typed CHAR instead of
						// calling toString on null.
						if(typesList.get(i-1).getValue()==null)
							ps.setNull(i, Types.CHAR);
						else
							ps.setString(i, typesList.get(i-1).getValue().toString());
						break;
					}
					case Types.INTEGER:{
						ps.setInt(i, Integer.parseInt(typesList.get(i-1).getValue()));
						break;
					}
					case Types.DATE:
					case Types.TIMESTAMP:{
						ps.setTimestamp(i, DateTimeUtil.getTimestamp(typesList.get(i-1).getValue()));
						break;
					}
					default:{
						ps.setObject(i, typesList.get(i-1).getValue(), typesList.get(i-1).getType());
						break;
					}
				}
	    }
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error(e);
			throw new DataIntegrityViolationException(e.getMessage());
		}finally {
			try {
				if (ps != null)
					ps.close();
				releaseConnection(conn);
			} catch (SQLException e) {
				log.error(e);
				throw new DataIntegrityViolationException(e.getMessage());
			}
		}
		// Returns the key value as read from params, not a generated one.
		return proIdValue;
		
	}
	
	/**
	 * Static, so one generator serves every instance of this class and of its subclasses.
	 */
	protected static IdentifierGenerator idGenerator;	
	
	/**
	 * 获取UUID主键生成器，首次调用时创建
	 */
	protected IdentifierGenerator getIdentifierGenerator() {
		// Created and configured on the first call only; later calls return the same instance.
		if (idGenerator == null) {
			Properties props = new Properties();
			props.setProperty(a.a(""), a.a(""));
			idGenerator = new UUIDHexGenerator();
			((Configurable) idGenerator).configure(Hibernate.STRING, props,
					null);
		}
		return idGenerator;
	}
	
}
