/*
 * Checks how ParamSqlUtil turns SQL templates with :name parameters and [ ] optional blocks into
 * runnable SQL. A block is dropped when a parameter in it is absent or empty. Values are either
 * pasted in as text or, when an argument list is given, replaced by ? and collected in order. A
 * missing parameter outside any block raises RetCodeException, and the SQL that QueryTestor prints
 * must have no brackets left.
 */
package com.allevel.jcdp.dao;

import static org.junit.Assert.*;

import com.allevel.jcdp.soa.exception.RetCodeException;
import com.allevel.jcdp.soa.querySrv.QueryTestor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ParamSqlUtilTest {

	@Test
	public void fillsParamsAndDropsBlocksWithMissingParams() throws Exception {
		Map params = new HashMap();
		params.put("dept", "A");
		// An empty string counts as missing, so the NAME block is dropped just like the block
		// holding the unset :id.
		params.put("name", "");
		String sql = ParamSqlUtil.fillParamString("SELECT * FROM T WHERE 1=1 [AND DEPT=':dept'] [AND NAME=':name'] [AND ID=:id] ORDER BY ID", params);
		assertEquals("SELECT * FROM T WHERE 1=1 AND DEPT='A' ORDER BY ID", sql);
		// a WHERE left empty by dropped blocks is cut off
		assertEquals("SELECT * FROM T", ParamSqlUtil.fillParamString("SELECT * FROM T WHERE [ID=:id]", params).trim());
	}

	@Test
	public void fillsEachParamWithItsValueAsGiven() throws Exception {
		Map params = new HashMap();
		params.put("id", "7");
		// :ids shares the prefix of :id, but each name is matched whole, so :ids gets 8 rather
		// than 7 followed by "s".
		params.put("ids", "8");
		// Values are inserted literally: the $ is not taken as a replacement group, and the colon
		// in "08:30" is not read as a parameter.
		params.put("p", "$1");
		params.put("t", "08:30");
		assertEquals("SELECT * FROM T WHERE ID=7 AND IDS=8 AND P='$1' AND T='08:30'", ParamSqlUtil.fillParamString(
				"SELECT * FROM T WHERE ID=:id AND IDS=:ids AND P=':p' [AND T=':t']", params));
		// fillParamString1 also accepts a non-String value and fills every occurrence of :id.
		params.put("id", Integer.valueOf(7));
		assertEquals("SELECT * FROM T WHERE ID=7 AND IDS=8 OR ID=7", ParamSqlUtil.fillParamString1(
				"SELECT * FROM T WHERE ID=:id AND IDS=:ids OR ID=:id", params));
	}

	@Test
	public void bindsValuesOfKeptParams() throws Exception {
		Map params = new HashMap();
		params.put("a", "1");
		params.put("name", "x");
		params.put("d", "O'K");
		List args = new ArrayList();
		// With an argument list, each kept parameter becomes ? and loses its quotes, and the %
		// signs of the LIKE pattern move into the bound value. The first block is dropped whole
		// because :b is unset, even though :a is set, which leaves the double space.
		assertEquals("SELECT * FROM T WHERE 1=1  AND NAME LIKE ? AND D=?", ParamSqlUtil.fillParamString(
				"SELECT * FROM T WHERE 1=1 [AND A=:a AND B=:b] [AND NAME LIKE '%:name%'] AND D=':d'", params, args));
		assertEquals(Arrays.asList("%x%", "O'K"), args);
		// For the Oracle dialect, SAIS_ToDate is rewritten to to_date with a fixed yyyy-MM-dd
		// format.
		assertEquals("to_date(?,'yyyy-MM-dd')", ParamSqlUtil.convertSQLFunction("SAIS_ToDate(?)", "Oracle"));
	}

	@Test(expected = RetCodeException.class)
	public void missingParamOutsideBlockIsRejected() throws Exception {
		ParamSqlUtil.fillParamString("SELECT * FROM T WHERE ID=:id [AND DEPT=':dept']", new HashMap());
	}

	@Test
	public void queryTestorPrintsSqlWithoutBrackets() throws Exception {
		// System.out is swapped out to capture what QueryTestor.main prints, and it is restored in
		// finally so later tests still write to the console.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			QueryTestor.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String sql = out.toString().trim();
		assertFalse(sql.contains("[") || sql.contains("]"));
		// the block holds no parameter, so its condition stays; ORDER BY stays last
		assertTrue(sql.endsWith("WHERE RWBI.BSFLAG='0'   AND LOWER(RWBI.WELL_NO) LIKE '%1%' ORDER BY RWBI.MODIFY_TIME"));
	}
}
