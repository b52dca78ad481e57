/*
 * Exercises DBSyncer's export and import of table data through a text file. Export reads a table
 * list from log_tables.txt and writes table_data.txt; import reads that file back into a database.
 * The lower-level DBSyncUtil readers and JDBCHandler.saveOrUpdate are also checked on their own.
 * Each test uses an in-memory H2 database chosen through dbsync system properties, and setUp and
 * tearDown create and then remove the shared folder around every test.
 */
package com.allevel.jcdp.util.db.sync;

import static org.junit.Assert.*;

import com.allevel.jcdp.util.db.DBConnConfig;
import com.allevel.jcdp.util.db.JDBCHandler;
import com.allevel.jcdp.util.db.RowDataWrapper;
import com.allevel.jcdp.util.db.SQLDialog.DBType;
import com.allevel.jcdp.util.db.TableMetadata;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/**
 * DBSyncer keeps its file paths ("F:/JCDP_Framework/..."), which on this machine are relative to
 * the working directory; the test makes that folder and removes it again.
 */
public class DBSyncerTest {

	/**
	 * tearDown deletes the folder's direct files, then the folder and its parent, which succeeds
	 * only when both are empty.
	 */
	private final File dir = new File("F:/JCDP_Framework");
	private final File data = new File(dir, "table_data.txt");
	/**
	 * Read at construction so tearDown can put file.encoding back after each test.
	 */
	private final String encoding = System.getProperty("file.encoding");
	/**
	 * Kept in a field so tearDown closes it. Holding it open also keeps the in-memory database
	 * alive while DBSyncer opens its own connection to the same URL.
	 */
	private Connection conn;

	@Before
	public void setUp() {
		dir.mkdirs();
	}

	@After
	public void tearDown() throws Exception {
		System.setProperty("file.encoding", encoding);
		System.clearProperty("dbsync.export.url");
		System.clearProperty("dbsync.import.url");
		if (conn != null)
			conn.close();
		for (File f : dir.listFiles())
			f.delete();
		dir.delete();
		dir.getParentFile().delete();
	}

	private Statement open(String url, String... ddl) throws Exception {
		conn = DriverManager.getConnection(url, "root", "<db-password>");
		Statement st = conn.createStatement();
		for (String sql : ddl)
			st.execute(sql);
		return st;
	}

	private static String row(String s) {
		// A data line is a fmtContentLength prefix, then the text, then CRLF. The length counts
		// the text's bytes plus the two line-end bytes, so the first exported row, 19 bytes, gets
		// 0000000021, and the second, 22 bytes, gets 0000000024.
		return DBSyncUtil.fmtContentLength(s.getBytes().length + 2) + s + "\r\n";
	}

	private static void write(File f, String s) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		// getBytes uses the platform charset, the same one row measures lengths with, so the
		// prefixes match the bytes in the file.
		out.write(s.getBytes());
		out.close();
	}

	@Test
	public void exportWritesListedTables() throws Exception {
		open("jdbc:h2:mem:exp", "CREATE TABLE T_A(ID INTEGER PRIMARY KEY, NAME VARCHAR(10), D DATE)",
				"CREATE TABLE T_EMPTY(ID INTEGER PRIMARY KEY)",
				"INSERT INTO T_A VALUES(1,'ab',DATE '2020-01-02')", "INSERT INTO T_A VALUES(2,NULL,DATE '2020-01-03')");
		write(new File(dir, "log_tables.txt"), "T_A\nT_EMPTY\n");
		System.setProperty("dbsync.export.url", "jdbc:h2:mem:exp");
		DBSyncer.exportDBDatas();
		// The header line gives the table name, column count, row count 2 and key column. One line
		// per column follows: position, type name, two zeros, JDBC type code and name. Nulls are
		// written as nu~ll and fields are joined with /`/. T_EMPTY, having no rows, appears
		// nowhere in the file.
		assertEquals("[TABLE_FMT]\r\nT_A,3,2,ID\r\n1 INTEGER 0 0 4 ID \r\n2 CHARACTER VARYING 0 0 12 NAME \r\n"
				+ "3 DATE 0 0 91 D \r\n[TABLE_DATA]\r\n0000000021" + "1/`/ab/`/2020-01-02\r\n"
				+ "0000000024" + "2/`/nu~ll/`/2020-01-03\r\n", new String(Files.readAllBytes(data.toPath())));
	}

	@Test
	public void importInsertsAndReplacesRows() throws Exception {
		Statement st = open("jdbc:h2:mem:imp;MODE=MySQL",
				"CREATE TABLE P_WELL(WELL_ID VARCHAR(32) PRIMARY KEY, WELL_NAME VARCHAR(50), DEPTH DOUBLE, SPUD_DATE DATETIME)",
				"CREATE TABLE P_WELL_PRIMARY(WELL_PRIMARY_ID VARCHAR(32), WELL_NAME VARCHAR(50), WELL_ID VARCHAR(32))",
				"INSERT INTO P_WELL VALUES('W1','old',1,NULL)", "INSERT INTO P_WELL_PRIMARY VALUES('p1','well-1','W1')");
		// The file describes the columns with Oracle-style type names; the second row has a null
		// DEPTH and a date without a time part.
		write(data, "[TABLE_FMT]\r\nP_WELL,4,2,WELL_ID\r\n1 VARCHAR2 0 0 12 WELL_ID \r\n2 VARCHAR2 0 0 12 WELL_NAME \r\n"
				+ "3 NUMBER 0 0 2 DEPTH \r\n4 DATE 0 0 91 SPUD_DATE \r\n[TABLE_DATA]\r\n"
				+ row("W1/`/well-1/`/1200.5/`/2020-05-06 07:08:09") + row("W2/`/well-2/`/nu~ll/`/2020-05-07"));
		System.setProperty("dbsync.import.url", "jdbc:h2:mem:imp;MODE=MySQL");
		// main runs the import, taking the target database from dbsync.import.url and the data
		// from the shared folder.
		DBSyncer.main(new String[0]);

		ResultSet rs = st.executeQuery("SELECT * FROM P_WELL ORDER BY WELL_ID");
		assertTrue(rs.next());
		assertEquals("well-1", rs.getString("WELL_NAME"));
		assertEquals(1200.5, rs.getDouble("DEPTH"), 0);
		assertEquals("2020-05-06 07:08:09.0", rs.getTimestamp("SPUD_DATE").toString());
		assertTrue(rs.next());
		assertEquals("W2", rs.getString("WELL_ID"));
		assertNull(rs.getObject("DEPTH"));
		// A date without a time part is stored as midnight.
		assertEquals("2020-05-07 00:00:00.0", rs.getTimestamp("SPUD_DATE").toString());
		assertFalse(rs.next());
		// a new well name gets one P_WELL_PRIMARY entry under a fresh key; a known one none
		rs = st.executeQuery("SELECT * FROM P_WELL_PRIMARY WHERE WELL_NAME='well-2'");
		assertTrue(rs.next());
		assertEquals("W2", rs.getString("WELL_ID"));
		// The fresh key is 32 characters long, filling the VARCHAR(32) key column.
		assertEquals(32, rs.getString("WELL_PRIMARY_ID").length());
		rs = st.executeQuery("SELECT COUNT(*) FROM P_WELL_PRIMARY");
		rs.next();
		// Two rows in total: the existing one for well-1 and the new one for well-2, so W1's known
		// name added nothing.
		assertEquals(2, rs.getInt(1));
	}

	@Test
	public void importReadsEveryBlobAndTrailingEmptyValue() throws Exception {
		// The first data line holds the ID and two empty values for the byte columns. The blob
		// contents follow as the next two lines, one per BYTE[] column in column order.
		write(data, "[TABLE_FMT]\r\nT,3,1,ID\r\n1 VARCHAR2 0 0 12 ID \r\n2 BYTE[] 0 0 -2 A \r\n3 BYTE[] 0 0 -2 B \r\n"
				+ "[TABLE_DATA]\r\n" + row("1/`//`/") + row("ab") + row("cd"));
		FileHandler in = new FileHandler(data.getPath(), "import");
		// The metadata is read first on the same handler, and its result is what the data reader
		// uses to split each row.
		RowDataWrapper r = DBSyncUtil.readTableDatasFromFile(in, DBSyncUtil.readTbMetadataFromFile(in)).get(0);
		in.close();
		// The empty value after the last separator still counts, giving three values rather than
		// two.
		assertEquals(3, r.getData().length);
		assertEquals("ab", new String(r.getStream(0)));
		assertEquals("cd", new String(r.getStream(1)));
	}

	@Test
	public void failedBatchLeavesNoRowForALaterCommit() throws Exception {
		String url = "jdbc:h2:mem:rb;MODE=MySQL";
		Statement st = open(url, "CREATE TABLE T_B(ID VARCHAR(9) PRIMARY KEY, N DOUBLE)",
				"CREATE TABLE P_WELL_PRIMARY(WELL_PRIMARY_ID VARCHAR(32), WELL_NAME VARCHAR(50), WELL_ID VARCHAR(32))");
		// The second row's N value x is not a number, so converting it for the DOUBLE column fails
		// partway through the batch.
		write(data, "[TABLE_FMT]\r\nT_B,2,2,ID\r\n1 VARCHAR2 0 0 12 ID \r\n2 NUMBER 0 0 2 N \r\n[TABLE_DATA]\r\n"
				+ row("A/`/1") + row("B/`/x"));
		FileHandler in = new FileHandler(data.getPath(), "import");
		TableMetadata t = DBSyncUtil.readTbMetadataFromFile(in);
		List<RowDataWrapper> rows = DBSyncUtil.readTableDatasFromFile(in, t);
		in.close();
		DBConnConfig cfg = new DBConnConfig();
		cfg.setConnUrl(url);
		cfg.setDriverClass("com.mysql.jdbc.Driver");
		cfg.setUserName("root");
		cfg.setPassword("<db-password>");
		JDBCHandler h = new JDBCHandler(cfg);
		try {
			// Saving both rows must throw NumberFormatException because of the x value; fail()
			// ends the test if it returns normally.
			h.saveOrUpdate(t, rows, DBType.Oracle, DBType.MySQL);
			fail();
		} catch (NumberFormatException expected) {
		}
		// Saving an empty list on the same handler runs another save cycle. Had row A from the
		// failed call still been pending, it would be committed now, so the zero count below shows
		// the failed batch left nothing behind.
		h.saveOrUpdate(t, rows.subList(0, 0), DBType.Oracle, DBType.MySQL);
		h.close();
		ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM T_B");
		rs.next();
		assertEquals(0, rs.getInt(1));
	}
}
