/*
 * Generic Hibernate data access built on Spring's HibernateTemplate and the current session,
 * covering single-entity reads and writes, HQL, Criteria, paged queries and bulk HQL statements.
 * The save and update variants set a timestamp property by reflection before persisting.
 * pagedQuery temporarily removes ordering and projection from a Criteria to count its rows, then
 * restores them and fetches one page into a PageModel. Bulk delete and update build HQL from
 * caller strings. When SystemConfig.toDbLog is set, they first load the matching entities and pass
 * each one, with its identifier, to logDb.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.cfg.SystemConfig;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.util.JavaBeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.impl.CriteriaImpl;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.util.Assert;

/**
 * BaseDao.java
 * 
 */
public class BaseDao extends HibernateDaoSupport implements IBaseDao {

	private ILog log = LogFactory.getLogger(this.getClass());

	/**
	 * 根据id获取
	 * 
	 * @param pojoClass
	 * @param id
	 * @return 返回一个对象
	 * @throws DataAccessException
	 */
	public Object get(Class pojoClass, Serializable id)
			throws DataAccessException {
		return getHibernateTemplate().get(pojoClass, id);
	}

	/**
	 * 根据类名获取所有
	 * 
	 * @param pojoClass
	 * @return List
	 * @throws DataAccessException
	 */
	public List getAll(Class pojoClass) throws DataAccessException {
		return getHibernateTemplate().loadAll(pojoClass);
	}

	/**
	 * Load() 不存在未记录异常处理
	 * 
	 * @param pojoClass
	 * @param id
	 * @return entity
	 * @throws DataAccessException
	 */
	public Object load(Class pojoClass, Serializable id)
			throws DataAccessException {
		// HibernateTemplate.get returns null for a missing row, so unlike get this turns that case
		// into ObjectRetrievalFailureException carrying the class and id.
		Object o = getHibernateTemplate().get(pojoClass, id);
		if (o == null)
			throw new ObjectRetrievalFailureException(pojoClass, id);
		return o;
	}

	/**
	 * 保存记录
	 * 
	 * @param entity
	 * @return id
	 * @throws DataAccessException
	 */
	public Serializable save(Object entity) throws DataAccessException {
		return getHibernateTemplate().save(entity);
	}

	/**
	 * 保存记录insert，并设置创建时间
	 * 
	 * @param entity
	 * @return id
	 * @throws DataAccessException
	 */
	public Serializable saveWithSysDate(Object entity)
			throws DataAccessException {
		// The configured creation-time property is tried first, then the name createDate, and if
		// both fail the entity is saved with no timestamp. Because save sits inside each try, an
		// exception thrown by save itself also moves on to the next attempt. Failures are logged
		// only at debug level.
		try {
			JavaBeanUtils.setDeclaredProperty(entity,
					SystemConfig.CREATETIME_PRPERTY_NAME, new Date(System
							.currentTimeMillis()));
			return save(entity);
		} catch (Exception ex) {
			log.debug(ex);
		}

		try {
			JavaBeanUtils.setDeclaredProperty(entity, "createDate", new Date(
					System.currentTimeMillis()));
			return save(entity);
		} catch (Exception ex) {
			log.debug(ex);
			return save(entity);
		}
	}

	/**
	 * 更新
	 * @param entity
	 * @throws DataAccessException
	 */
	public void update(Object entity) throws DataAccessException {
		getHibernateTemplate().update(entity);
	}

	/**
	 * 更新，并设置更新时间
	 * 
	 * @param entity
	 * @throws DataAccessException
	 */
	public void updateWithSysDate(Object entity) throws DataAccessException {
		// The update-time version follows the same cascade: the configured property, then
		// updateDate, then a plain update. Failures at each step are logged at error level.
		try {
			JavaBeanUtils.setDeclaredProperty(entity,
					SystemConfig.UPDATETIME_PRPERTY_NAME, new Date(System
							.currentTimeMillis()));
			update(entity);
			return;
		} catch (Exception ex) {
			log.error(ex);
		}
		try {
			JavaBeanUtils.setDeclaredProperty(entity, "updateDate", new Date(
					System.currentTimeMillis()));
			update(entity);
			return;
		} catch (Exception ex) {
			log.error(ex);
			update(entity);
		}
	}

	/**
	 * 删除一个记录
	 * 
	 * @param pojoClass
	 * @param id
	 * @throws DataAccessException
	 */
	public void delete(Class pojoClass, Serializable id)
			throws DataAccessException {
		getHibernateTemplate().delete(get(pojoClass, id));
	}

	/**
	 * 删除多条记录
	 * 
	 * @param entities
	 * @throws DataAccessException
	 */
	public void deleteAll(Collection entities) throws DataAccessException {
		getHibernateTemplate().deleteAll(entities);
	}

	/**
	 * 使用criteria 查询
	 * 
	 * @param crit
	 * @return List
	 */
	public List searchByCriteria(Criteria crit) {
		return crit.list();
	}

	/**
	 * 创建带位置参数的hql查询
	 * 
	 * @param hql
	 * @param values
	 * @return query
	 */
	public Query createQuery(String hql, Object... values) {
		Assert.hasText(hql);
		Query query = getSession().createQuery(hql);
		// values[i] binds to the i-th positional placeholder, counting from 0. For example, "from
		// User where name=? and age=?" with ("a", 3) binds name to "a" and age to 3. If values has
		// more entries than the HQL has placeholders, Hibernate rejects the call.
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		query.list();
		return query;
	}

	/**
	 * 使用hql 查询
	 * 
	 * @param hql
	 * @return query
	 */
	public List queryByHql(String hql, Object... values) {
		Query query = createQuery(hql, values);
		return query.list();
	}

	/**
	 * 分页显示
	 * 
	 * @param criteria
	 * @param pageNo
	 * @param pageSize
	 * @return PageModel
	 */
	public PageModel pagedQuery(Criteria criteria, int pageNo, int pageSize) {
		PageModel page = new PageModel();
		// The cast requires a Hibernate CriteriaImpl, such as one returned by createCriteria,
		// because the projection and the private orderEntries field are read from it.
		CriteriaImpl criteriaImpl = (CriteriaImpl) criteria;

		Projection projection = criteriaImpl.getProjection();
		List orderEntries;
		try {
			// The private orderEntries list is saved and then swapped for an empty list by
			// reflection, so the row-count query carries no ORDER BY. Any reflection failure is
			// rethrown unchecked.
			orderEntries = (List) JavaBeanUtils.getDeclaredProperty(
					criteriaImpl, "orderEntries");
			JavaBeanUtils.setDeclaredProperty(criteriaImpl, "orderEntries",
					new ArrayList());
		} catch (Exception e) {

			throw new RuntimeException(e);
		}
		int totalCount = 0;
		// rowCount replaces the caller's projection for this one query. A null result leaves
		// totalCount at 0.
		Number result = (Number) criteria.setProjection(
				Projections.rowCount()).uniqueResult();
		if (result != null) {
			totalCount = result.intValue();
		}
		page.setTotalRow(totalCount);
		page.setPageSize(pageSize);
		page.setCurrPage(pageNo);

		// A requested page past the PageModel's page count is moved back by exactly one page. For
		// example, pageNo 5 with 4 pages becomes 4, but pageNo 9 becomes only 8.
		if ((page.getCurrPage() > page.getPageCount())
				&& (page.getCurrPage() > 1))
			page.setCurrPage(page.getCurrPage() - 1);

		criteria.setProjection(projection);

		// Setting a projection switches the Criteria's result transformer. With no original
		// projection, ROOT_ENTITY is put back so that list returns the root entities again.
		if (projection == null)
			criteria.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
		try {
			// The saved ordering is restored before the page query, so only the count ran without
			// it.
			JavaBeanUtils.setDeclaredProperty(criteriaImpl, "orderEntries",
					orderEntries);
		} catch (Exception e) {

			throw new RuntimeException(e);
		}
		// A page size of 0 or less skips the limits, so every matching row is returned. Otherwise
		// the offset comes from PageModel.getStartOfPage.
		if (page.getPageSize() > 0) {
			criteria.setFirstResult(page.getStartOfPage());
			criteria.setMaxResults(page.getPageSize());
		}
		List dataList = criteria.list();
		page.setData(dataList);
		return page;
	}

	/**
	 * 创建criteria
	 * 
	 * @param pojoClass
	 * @param criterions
	 * @return Criteria
	 */
	public Criteria createCriteria(Class pojoClass, Criterion[] criterions) {
		Criteria criteria = getSession().createCriteria(pojoClass);
		if (criterions != null) {
			for (Criterion c : criterions) {
				criteria.add(c);
			}
		}
		return criteria;
	}

	public Criteria createCriteria(Class pojoClass) {
		return getSession().createCriteria(pojoClass);
	}

	/**
	 * 批量删除
	 * 
	 * @param pojoClass
	 *            - 主体类名称
	 * @param condition
	 *            - HQL Where 条件语句 (不含Where语句)
	 * @return 删除记录数
	 */
	public int batchDelete(Class pojoClass, String condition) {

		Session session = getSession();
		// Matching rows are loaded with the same condition before the delete runs, because after
		// executeUpdate they can no longer be read for logging.
		if (SystemConfig.toDbLog) {// 入库记录日志
			// 根据条件，进行查询，然后逐条进行日志记录
			SessionFactoryImplementor sf = (SessionFactoryImplementor) super.getSessionFactory();
			EntityPersister persister = sf.getEntityPersister(pojoClass.getName());
			String hql = new StringBuilder("FROM ").append(pojoClass.getName()).append(" WHERE ").append(condition)
					.toString();
			List list = session.createQuery(hql).list();

			for (int i = 0; i < list.size(); i++) { // 循环记录入库日志
				Object entity = list.get(i);
				Serializable id = persister.getIdentifier(entity, EntityMode.POJO);
				logDb(persister, entity, id, "D");
			}
		}

		// The condition is pasted in verbatim after WHERE. For example, pojoClass com.x.Foo with
		// "status = 0" gives DELETE FROM com.x.Foo WHERE status = 0. The count returned is the one
		// executeUpdate reports.
		String deleteHql = new StringBuilder("DELETE FROM ").append(pojoClass.getName()).append(" WHERE ").append(
				condition).toString();
		Query query = session.createQuery(deleteHql);
		return query.executeUpdate();
	}

	private void logDb(EntityPersister persister, Object entity, Serializable id, String opType) {
		//TODO: 对批量进行日志处理
	}

	/**
	 * 批量更新
	 * 
	 * @param pojoClass
	 *            - 主体类名称
	 * @param updateStr
	 *            - HQL Update Set (不含Set 关键字)
	 * @param condition
	 *            - HQL Where 条件语句 (不含Where语句)
	 * @return 更新条数
	 */
	public int batchUpdate(Class pojoClass, String updateStr, String condition) {

		Session session = getSession();
		if (SystemConfig.toDbLog) {//记录 入库日志
			// 根据条件，进行查询，然后逐条进行日志记录
			SessionFactoryImplementor sf = (SessionFactoryImplementor) super.getSessionFactory();
			EntityPersister persister = sf.getEntityPersister(pojoClass.getName());
			String hql = new StringBuilder("FROM ").append(pojoClass.getName()).append(" WHERE ").append(condition)
					.toString();
			List list = session.createQuery(hql).list();

			for (int i = 0; i < list.size(); i++) { // 循环记录入库日志
				Object entity = list.get(i);
				Serializable id = persister.getIdentifier(entity, EntityMode.POJO);
				logDb(persister, entity, id, "U");
			}
		}

		// updateStr and condition are both inserted verbatim. For example, "flag = 1" and "id >
		// 10" give UPDATE com.x.Foo SET flag = 1 WHERE id > 10.
		String updateHql = new StringBuilder("UPDATE ")
				.append(pojoClass.getName())
				.append(" SET ")
				.append(updateStr)
				.append(" WHERE ")
				.append(condition)
				.toString();
		Query query = session.createQuery(updateHql);
		return query.executeUpdate();
	}

}
