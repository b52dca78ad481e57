package com.allevel.jcdp.icg.dao;

import com.allevel.jcdp.dao.IJdbcDao;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IPureJdbcDao extends IJdbcDao {
	/**
	 * 删除实体
	 * @param tableName 表名称
	 * @param pkValue 主键值
	 */
	public void deleteEntity(String tableName, String pkValue);

	/**
	 * 插入或更新实体

	 * @param params 参数列表
	 * @param tableName 表名称
	 * @return 更新Id
	 */
	public  Serializable saveOrUpdateEntity(Map params,
			String tableName);

	/**
	 * 纯粹的保存数据
	 * @param params  参数
	 * @param tableName  表名
	 * @return 主键值
	 */ 
	public Serializable saveEntity(Map params,
			String tableName);
	
	/**
	 * @param tableName 表名
	 * @param paramList 要插入的数据
	 * @return int , total inserted rows
	 */
	public int insertEntityBatch(String tableName,
			List<Map> paramList) throws SQLException;
	
	
	/**
	 * 判断指定查询条件的数据是否存在
	 * @param sql
	 * @throws SQLException
	 */
	public  boolean isDataExist(String sql) throws SQLException;
	/**
	 * 创建存储过程调用语句
	 * @param sql
	 * @throws SQLException
	 */
	public  CallableStatement prepareCall(String sql) throws SQLException;
	/**
	 * update 数据并返回更新行数
	 * @param sql
	 * @return 更新行数
	 * @throws SQLException
	 */
	public  int executeUpdate(String sql) throws SQLException;
}
