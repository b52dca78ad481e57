/*
 * Runs DBTestor.main against an in-memory H2 table, passing the connection settings through system
 * properties. It then compares the captured standard output, which holds one line per column of
 * p_sys_staff.
 */
package com.allevel.jcdp.util.db;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class DBTestorTest {

	@Test
	public void printsStaffColumns() throws Exception {
		String url = "jdbc:h2:mem:staff;MODE=MySQL;DATABASE_TO_LOWER=TRUE";
		// This connection stays open until the end because an H2 in-memory database is dropped
		// when its last connection closes.
		Connection conn = DriverManager.getConnection(url, "sa", "");
		Statement st = conn.createStatement();
		st.execute("CREATE TABLE p_sys_staff(staff_id VARCHAR(32) PRIMARY KEY, age INTEGER)");
		st.execute("COMMENT ON COLUMN p_sys_staff.staff_id IS 'staff key'");
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setProperty("dbtestor.url", url);
		System.setProperty("dbtestor.user", "sa");
		System.setProperty("dbtestor.password", "");
		try {
			System.setOut(new PrintStream(out, true));
			DBTestor.main(new String[0]);
		} finally {
			System.setOut(old);
			System.clearProperty("dbtestor.url");
			System.clearProperty("dbtestor.user");
			System.clearProperty("dbtestor.password");
			conn.close();
		}
		// Each line is column name, JDBC type code and remark: 12 is VARCHAR and 4 is INTEGER, and
		// age has no comment so null is printed. Carriage returns are stripped so the check holds
		// with either line separator.
		assertEquals("staff_id  12  staff key\nage  4  null\n", out.toString().replace("\r", ""));
	}
}
