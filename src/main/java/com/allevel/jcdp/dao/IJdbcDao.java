package com.allevel.jcdp.dao;

import com.allevel.jcdp.icg.dao.util.ColumnDesp;
import com.allevel.jcdp.soa.exception.ServiceException;

import java.util.List;
import java.util.Map;

/**
 * 最基本的JDBC使用方法，验证等需要底层访问数据库的使用此方法
 */
public interface IJdbcDao {
	
	/**
	 * 根据SQL语句，页号，每页记录数返回某页的记录列表
	 * @param sql SQL语句
	 * @param pm PageModel分页实体类
	 * @return PageModel 分页实体类
	 */
	public PageModel queryRecordsBySQL(String sql,PageModel pm) throws ServiceException;
	/**
	 * 根据SQL语句,返回PageModel对象，默认不分页
	 * @param sql SQL语句
	 * @return PageModel 分页实体类
	 */
	public PageModel queryRecordsBySQL(String sql) throws ServiceException;
	
	/**
	 * 根据SQL语句，参数。返回某页的记录列表
	 * @param sql SQL语句
	 * @param args 参数，用于预编译
	 * @param pm PageModel分页实体类
	 * @return PageModel 分页实体记录
	 */
	public PageModel queryRecordsByParamSQL(String sql,Map args,PageModel pm) throws ServiceException;
	
	/**
	 * 根据SQL语句，参数。返回PageModel
	 * @param sql SQL语句
	 * @param args 参数，用于预编译
	 * @return PageModel 分页实体记录
	 */
	public PageModel queryRecordsByParamSQL(String sql,Map args) throws ServiceException;
	
	/**
	 *根据SQL语句查询一条记录，返回Map类型，Key=COLUMN_NAME，Value=COLUMN_VALUE
	 *@param sql SQL语句
	 *@return Map
	 */
	public Map queryRecordBySQL(String sql) throws ServiceException;
	
	/**
	 *根据SQL语句查询返回多条记录，返回List<Map>类型，Key=COLUMN_NAME，Value=COLUMN_VALUE
	 *@param sql SQL语句
	 *@return List<Map>
	 */
	public List<Map> queryRecords(String sql) throws ServiceException;
	
	/**
	 * 根据SQL及参数查询一条记录
	 * @param sql
	 * @param args
	 * @return
	 * @throws ServiceException
	 */
	public Map queryRecordByParamSQL(String sql,Map args) throws ServiceException;
	
	/**
	 * 根据SQL语句查询后的元数据
	 * @param sql
	 * @return
	 */
	public List<String> getDBResultMetadata(String sql);
	
	/**
	 * 获取表的列信息
	 * @param tableName 表名
	 * @return
	 */
	public List<ColumnDesp> getTableColumns(String tableName);
	
	/**
	 * 获取表的主键名称
	 * @param tableName
	 * @return
	 */
	public String getTablePrimaryKey(String tableName);
	
	/**
	 * 根据表名和主键,返回记录实体Map类型，Key=COLUMN_NAME.Value=COLUMN_VALUE 
	 * @param tableName
	 * @param key
	 * @return
	 */
	public Map queryEntity(String tableName,String key);
}
