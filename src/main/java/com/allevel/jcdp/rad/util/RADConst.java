/*
 * String constants used as keys for table metadata.
 */
package com.allevel.jcdp.rad.util;

public class RADConst {
	public static final String TABLE_NAME_KEY = "JCDP_TABLE_NAME";
	public static final String TABLE_ID_KEY = "";
}
