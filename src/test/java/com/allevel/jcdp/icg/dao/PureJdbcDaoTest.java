/*
 * Exercises PureJdbcDao's entity operations on an H2 table in Oracle mode: insert with a generated
 * 32-character key, update by key, lookup and delete. It also checks binding of strings to
 * decimal, integer, number, timestamp and BLOB columns. setUp creates the table on a fresh
 * single-connection source and tearDown destroys it, so each test starts with an empty table. The
 * last test swaps in a data source that opens a connection per call, to check that the dao closes
 * every connection it opens.
 */
package com.allevel.jcdp.icg.dao;

import static org.junit.Assert.*;

import com.allevel.jcdp.dao.PageModel;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

public class PureJdbcDaoTest {

	private PureJdbcDao dao;
	private JdbcTemplate jt;
	private SingleConnectionDataSource ds;

	@Before
	public void setUp() {
		// suppressClose true keeps one connection open, so the in-memory database survives between
		// dao calls until destroy.
		ds = new SingleConnectionDataSource(
				"jdbc:h2:mem:pure;MODE=Oracle", "sa", "", true);
		jt = new JdbcTemplate(ds);
		jt.execute("CREATE TABLE T_ITEM(ITEM_ID VARCHAR2(32) PRIMARY KEY, ITEM_NAME VARCHAR2(50),"
				+ " PRICE DECIMAL(10,2), QTY INTEGER, STOCK NUMBER(10), MODIFY_DATE TIMESTAMP, PIC BLOB)");
		dao = new PureJdbcDao();
		dao.setDataSource(ds);
		dao.setDialect("Oracle");
	}

	@After
	public void tearDown() {
		ds.destroy();
	}

	@Test
	public void saveUpdateQueryDelete() {
		// Keys and table name are lower case, yet the dao still finds T_ITEM's columns, and
		// queryEntity returns lower-case keys.
		Map rec = new HashMap();
		rec.put("item_name", "bolt");
		rec.put("price", "1.25");
		String id = (String) dao.saveEntity(rec, "t_item");
		// No ITEM_ID is given, so the dao generates a 32-character key.
		assertEquals(32, id.length());

		Map upd = new HashMap();
		upd.put("item_id", id);
		upd.put("item_name", "nut");
		upd.put("qty", "7");
		// With item_id present the row is updated and the same id is returned. The price of 1.25
		// from the insert survives, so only the given columns change.
		assertEquals(id, dao.saveOrUpdateEntity(upd, "t_item"));

		Map back = dao.queryEntity("T_ITEM", id);
		assertEquals("nut", back.get("item_name"));
		assertEquals("1.25", back.get("price"));
		assertEquals("7", back.get("qty"));

		dao.deleteEntity("t_item", id);
		assertNull(dao.queryEntity("T_ITEM", id));
	}

	@Test
	public void saveOrUpdateWithoutKeyInsertsAndBindsDatesAndBytes() {
		Map rec = new HashMap();
		rec.put("ITEM_NAME", "gear");
		// A date-only string is stored as midnight of that day, and a byte[] is stored into the
		// BLOB column.
		rec.put("MODIFY_DATE", "2021-03-04");
		rec.put("PIC", new byte[] { 1, 2, 3 });
		String id = (String) dao.saveOrUpdateEntity(rec, "T_ITEM");
		assertEquals(32, id.length());
		assertEquals(Timestamp.valueOf("2021-03-04 00:00:00"), jt.queryForObject(
				"SELECT MODIFY_DATE FROM T_ITEM WHERE ITEM_ID=?", Timestamp.class, id));
		assertArrayEquals(new byte[] { 1, 2, 3 }, jt.queryForObject(
				"SELECT PIC FROM T_ITEM WHERE ITEM_ID=?", byte[].class, id));

		rec.put("ITEM_ID", id);
		rec.put("MODIFY_DATE", "2021-03-05 10:11:12.5");
		// A null value clears the column on update.
		rec.put("PIC", null);
		dao.saveOrUpdateEntity(rec, "T_ITEM");
		Map row = jt.queryForMap("SELECT * FROM T_ITEM WHERE ITEM_ID=?", id);
		assertEquals(Timestamp.valueOf("2021-03-05 10:11:12.5"), row.get("MODIFY_DATE"));
		assertNull(row.get("PIC"));
	}

	@Test
	public void bindsNumbersAndReleasesConnections() throws Exception {
		// a new connection each time; ds keeps the database open
		dao.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:pure;MODE=Oracle", "sa", ""));
		Map rec = new HashMap();
		rec.put("TAB", "T_ITEM");
		rec.put("QTY", "3");
		// The second argument names the record key that holds the table name, here T_ITEM.
		String id = (String) dao.insertEntity(rec, "TAB");
		rec.clear();
		rec.put("STOCK", "5");
		String id2 = (String) dao.saveEntity(rec, "T_ITEM");
		// 3 + 5 = 8 confirms that the numeric strings were bound to the INTEGER and NUMBER
		// columns.
		assertEquals(Integer.valueOf(8), jt.queryForObject("SELECT SUM(QTY)+SUM(STOCK) FROM T_ITEM WHERE ITEM_ID IN (?,?)",
				Integer.class, id, id2));
		dao.executeUpdate("UPDATE T_ITEM SET ITEM_NAME='pin'");
		assertTrue(dao.isDataExist("SELECT COUNT(*) FROM T_ITEM"));
		// A query on a missing table yields null here instead of throwing.
		assertNull(dao.getOutput("SELECT * FROM NO_TABLE"));
		assertNull(dao.getDBResultMetadata("SELECT * FROM NO_TABLE"));
		// Switching to the SQLServer dialect changes the SQL used for the batch insert and the
		// paged query. The row b1 is added after the update, so only id and id2 are named pin,
		// giving a total of 2.
		dao.setDialect("SQLServer");
		dao.insertEntityBatch("T_ITEM", Collections.singletonList(Collections.singletonMap("ITEM_ID", "b1")));
		assertEquals(2, dao.queryRecordsByParamSQL("SELECT ITEM_ID FROM T_ITEM WHERE ITEM_NAME=':n'",
				Collections.singletonMap("n", "pin"), new PageModel(1, 5)).getTotalRow());
		// Only jt's own session is left, so the dao released every connection it took from the
		// per-call source.
		assertEquals(1, jt.queryForInt("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
	}
}
