/*
 * Exercises BaseDao against an in-memory H2 database in Oracle mode, through a Hibernate session
 * factory built by DynamicLocalSessionFactoryBean. The mapping text is put on the static
 * IDynamicSessionFactory.inputVs list before the factory is built, and removed after each test
 * because that list outlives the test. One sequence covers save, get, update, a paged criteria
 * query and delete.
 */
package com.allevel.jcdp.dao;

import static org.junit.Assert.*;

import com.allevel.jcdp.cfg.DynamicLocalSessionFactoryBean;
import com.allevel.jcdp.cfg.IDynamicSessionFactory;

import java.util.Properties;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

public class BaseDaoTest {

	/**
	 * Public static nested class so that Hibernate can create it from the name BaseDaoTest$Staff
	 * given in the mapping.
	 */
	public static class Staff {
		private String id, name, dept;
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getDept() { return dept; }
		public void setDept(String dept) { this.dept = dept; }
	}

	/**
	 * The uuid.hex generator yields 32 hex characters, which the id length assertion checks.
	 */
	static final String MAPPING = "<?xml version=\"1.0\"?><!DOCTYPE hibernate-mapping PUBLIC"
			+ " \"-//Hibernate/Hibernate Mapping DTD 3.0//EN\" \"http://www.hibernate.org/dtd/hibernate-mapping-3.0.dtd\">"
			+ "<hibernate-mapping><class name=\"com.allevel.jcdp.dao.BaseDaoTest$Staff\" table=\"T_EMP\">"
			+ "<id name=\"id\" column=\"EMP_ID\"><generator class=\"uuid.hex\"/></id>"
			+ "<property name=\"name\" column=\"EMP_NAME\"/><property name=\"dept\" column=\"DEPT\"/>"
			+ "</class></hibernate-mapping>";

	/**
	 * The last argument suppresses close, so all sessions reuse one connection and the in-memory
	 * database lasts until destroy in tearDown.
	 */
	private SingleConnectionDataSource ds = new SingleConnectionDataSource(
			"jdbc:h2:mem:hib;MODE=Oracle", "sa", "", true);

	@After
	public void tearDown() {
		IDynamicSessionFactory.inputVs.remove(MAPPING);
		ds.destroy();
	}

	private Staff staff(String name, String dept) {
		Staff s = new Staff();
		s.setName(name);
		s.setDept(dept);
		return s;
	}

	@Test
	public void crudAndPagedQuery() throws Exception {
		// The table is created by hand before the factory is built, because no property here asks
		// Hibernate to create it.
		new JdbcTemplate(ds).execute("CREATE TABLE T_EMP(EMP_ID VARCHAR2(32) PRIMARY KEY, EMP_NAME VARCHAR2(50), DEPT VARCHAR2(10))");
		IDynamicSessionFactory.inputVs.add(MAPPING);
		DynamicLocalSessionFactoryBean sfb = new DynamicLocalSessionFactoryBean();
		sfb.setDataSource(ds);
		Properties props = new Properties();
		props.setProperty("hibernate.dialect", "org.hibernate.dialect.Oracle10gDialect");
		sfb.setHibernateProperties(props);
		sfb.afterPropertiesSet();
		BaseDao dao = new BaseDao();
		dao.setSessionFactory((SessionFactory) sfb.getObject());

		String id = (String) dao.save(staff("Li", "A"));
		assertEquals(32, id.length());
		Staff s = (Staff) dao.get(Staff.class, id);
		assertEquals("Li", s.getName());
		s.setName("Wang");
		dao.update(s);
		assertEquals("Wang", ((Staff) dao.get(Staff.class, id)).getName());

		for (int i = 0; i < 4; i++)
			dao.save(staff("n" + i, "B"));
		Criteria c = dao.createCriteria(Staff.class).add(Restrictions.eq("dept", "B")).addOrder(Order.desc("name"));
		// Read as page 2 of size 3: the four dept B rows sort as n3, n2, n1, n0, so the page holds
		// only n0 and the total is 4. Li, in dept A, is excluded.
		PageModel page = dao.pagedQuery(c, 2, 3);
		assertEquals(4, page.getTotalRow());
		assertEquals(1, page.getData().size());
		assertEquals("n0", ((Staff) page.getData().get(0)).getName());

		dao.delete(Staff.class, id);
		assertNull(dao.get(Staff.class, id));
		// Li is deleted, which leaves the four dept B rows.
		assertEquals(4, dao.getAll(Staff.class).size());
		sfb.destroy();
	}
}
