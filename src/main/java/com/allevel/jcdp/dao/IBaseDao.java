package com.allevel.jcdp.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.springframework.dao.DataAccessException;

/**
 * 功能：DAO基础类接口
 * 
 */

public interface IBaseDao {

	/**
	  * @param   clazz 映射的类
	  * @param   id 主键值
	  * @return  Object 返回查找到的实例
	  * @throws  DataAccessException
	  */
	public Object get(Class clazz, java.io.Serializable id) throws DataAccessException;
	
	/**
	  * @param   clazz 映射的类
	  * @return  List 返回该类的全部记录
	  * @throws  DataAccessException
	  */
	public List getAll(Class clazz) throws DataAccessException;

	/**
	  * @param   entity 映射的类的实例
	  * @return  Serializable 保存后的实体的主键值
	  * @throws  DataAccessException
	  */
	public java.io.Serializable save(Object entity) throws DataAccessException;
	/**
	  * @param   entity 映射的类的实例
	  * @return  Serializable 保存后的实体的主键值
	  * @throws  DataAccessException
	  */
	public java.io.Serializable saveWithSysDate(Object entity) throws DataAccessException;
	/**
	 * 
	 * @param entity
	 * @throws DataAccessException
	 */
	public void update (Object entity) throws DataAccessException;

	/**
	 * 
	 * @param entity
	 * @throws DataAccessException
	 */
	public void updateWithSysDate (Object entity) throws DataAccessException;

	
	/**
	 * 
	 * @param cls
	 * @param serializable
	 * @throws DataAccessException
	 */
	public void delete(Class cls, java.io.Serializable serializable) throws DataAccessException;
	
	/**
	 * 
	 * @param theClass 映射的类
	 * @param id 主键值
	 * @return Object 返回查找到的实例
	 */
	public Object load(Class theClass, java.io.Serializable id) throws DataAccessException;
	
	/**
	 * 根据类创建Criteria对象
	 * 
	 * @param persistentClass 持久类
	 * @return Criteria对象
	 */
	public abstract Criteria createCriteria(Class persistentClass); 
	
	public abstract List searchByCriteria(Criteria criteria);
	
	/**
	 * 根据类以及条件创建Criteria对象
	 * 
	 * @param persistentClass 持久类
	 * @param criterions Criterion数组
	 * @return Criteria对象
	 */
	public abstract Criteria createCriteria(Class persistentClass, Criterion[] criterions); 
	public int batchDelete(Class clazz, String holder);
	public int batchUpdate(Class clazz, String holder, String paraName);
	public List queryByHql(final String hql, final Object ... args);
}
