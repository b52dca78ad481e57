/*
 * Runs QueryJdbcDao against an in-memory H2 database in Oracle or MySQL compatibility mode, seeded
 * with five staff rows: S1 to S3 in dept A and S4 to S5 in dept B. Checks paged queries and their
 * totals, dropping of [ ] blocks, and column names returned as camelCase keys with formatted
 * timestamps. Also checks that a single-row lookup gives null on no match, that parameter values
 * are bound, and that Record2ColMap reads a whole BLOB.
 */
package com.allevel.jcdp.dao;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.BLOB;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

public class QueryJdbcDaoTest {

	/**
	 * The optional DEPT filter lets one template serve both the filtered and the unfiltered
	 * queries.
	 */
	static final String SQL = "SELECT STAFF_ID, STAFF_NAME, CREATE_DATE FROM T_STAFF WHERE 1=1 [AND DEPT=':dept'] ORDER BY STAFF_ID";

	/**
	 * Each mode gets its own named in-memory database. The true suppressClose flag keeps the
	 * single connection, and so the database, alive for the dao. The dialect must match the H2
	 * mode so the dao's paging SQL fits it.
	 */
	private QueryJdbcDao dao(String mode) {
		SingleConnectionDataSource ds = new SingleConnectionDataSource(
				"jdbc:h2:mem:q" + mode + ";MODE=" + mode, "sa", "", true);
		JdbcTemplate jt = new JdbcTemplate(ds);
		jt.execute("CREATE TABLE T_STAFF(STAFF_ID VARCHAR(32) PRIMARY KEY, STAFF_NAME VARCHAR(50), DEPT VARCHAR(10), CREATE_DATE TIMESTAMP)");
		// The day is built as "0" + i, giving 2020-01-01 to 2020-01-05, which works only while i
		// stays a single digit.
		for (int i = 1; i <= 5; i++)
			jt.update("INSERT INTO T_STAFF VALUES(?,?,?,TIMESTAMP '2020-01-0" + i + " 08:30:00')",
					"S" + i, "name" + i, i <= 3 ? "A" : "B");
		QueryJdbcDao dao = new QueryJdbcDao();
		dao.setDataSource(ds);
		dao.setDialect(mode);
		return dao;
	}

	@Test
	public void pagedAndSingleQueries() throws Exception {
		QueryJdbcDao dao = dao("Oracle");
		Map params = new HashMap();
		params.put("dept", "A");
		// Page 2 with 2 rows per page over the 3 dept A rows leaves only the third row, S3.
		PageModel page = dao.queryRecordsByParamSQL(SQL, params, new PageModel(2, 2));
		assertEquals(3, page.getTotalRow());
		assertEquals(1, page.getData().size());
		Map row = (Map) page.getData().get(0);
		assertEquals("S3", row.get("staffId"));
		assertEquals("name3", row.get("staffName"));
		assertEquals("2020-01-03 08:30:00", row.get("createDate"));
		// The row-number column that Oracle-style paging adds must not reach the result rows.
		assertFalse(row.containsKey("rownum_"));

		// the [ ] block is dropped without its parameter
		page = dao.queryRecordsByParamSQL(SQL, new HashMap(), new PageModel(1, 2));
		assertEquals(5, page.getTotalRow());
		// Five rows at two per page round up to 3 pages.
		assertEquals(3, page.getPageCount());
		assertEquals("S2", ((Map) page.getData().get(1)).get("staffId"));

		Map one = dao.queryRecordBySQL("SELECT STAFF_NAME FROM T_STAFF WHERE STAFF_ID='S4'");
		assertEquals("name4", one.get("staffName"));
		assertNull(dao.queryRecordBySQL("SELECT * FROM T_STAFF WHERE STAFF_ID='none'"));

		// values are bound: a quote in a value is matched as it is
		dao.executeUpdate("UPDATE T_STAFF SET DEPT='O''K' WHERE STAFF_ID='S5'");
		// The value with a quote matches only because it is bound as an argument instead of being
		// pasted into the SQL.
		params.put("dept", "O'K");
		assertEquals(1, dao.queryRecordsByParamSQL(SQL, params, new PageModel(1, 2)).getTotalRow());
		assertEquals("S5", dao.queryRecordByParamSQL(SQL, params).get("staffId"));
	}

	@Test
	public void readsWholeBlob() throws Exception {
		final byte[] data = { 1, 2, 3 };
		// Only length and the stream are overridden. The stream hands out one byte per read, so
		// getValue must keep reading until all bytes arrive instead of trusting a single read.
		BLOB blob = new BLOB() {
			public long length() { return data.length; }
			public InputStream getBinaryStream() {
				return new ByteArrayInputStream(data) { // one byte a read
					public int read(byte[] b, int off, int len) { return super.read(b, off, 1); }
				};
			}
		};
		assertArrayEquals(data, (byte[]) new Record2ColMap().getValue(Types.BLOB, blob));
	}

	@Test
	public void mysqlPagingAndUnpagedList() throws Exception {
		QueryJdbcDao dao = dao("MySQL");
		// With MySQL paging, page 3 of size 2 holds only the fifth row.
		PageModel page = dao.queryRecordsByParamSQL(SQL, new HashMap(), new PageModel(3, 2));
		assertEquals(5, page.getTotalRow());
		assertEquals(1, page.getData().size());
		assertEquals("S5", ((Map) page.getData().get(0)).get("staffId"));
		List<Map> all = dao.queryRecords("SELECT * FROM T_STAFF WHERE DEPT='B'");
		assertEquals(2, all.size());
	}
}
