/*
 * Shared markers, separators and sizes for the exchange file format, plus SQL type and import
 * status codes used by the sync classes.
 */
package com.allevel.jcdp.util.db.sync;

import java.sql.Types;

public class DataSyncConstant {
	
	/**
	 * Separates column values inside a data row; the reader splits on it with String.split, which
	 * treats it as a regular expression.
	 */
	public static final String DATA_SPLIT= "/`/";
	/**
	 * Written in place of SQL null values.
	 */
	public static final String NULL_OBJECT_VALUE = "nu~ll";
	public static final String DATA_SYNC_VERSION10 = "CNLC OMS Data Exchange 1.0";
	public static final String DATA_FILE_DIGEST = "[DIGEST]";
	public static final String TABLE_INFO_PREFIX = "[TABLE_FMT]";
	public static final String TABLE_DATA_PREFIX = "[TABLE_DATA]";
	
	public static final String COLUMN_DESP_SPLIT = " ";
	
	public static final String SYNC_TYPE_EXPORT = "export";
	public static final String SYNC_TYPE_IMPORT = "import";
	
	/**
	 * Width of the zero-padded length prefix of each data row and blob.
	 */
	public static final int LEN_OF_ROWDATA_LEN = 10;
	public static final String FMT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	public interface SQL_TYPE {
		/**
		 * getTableDatas gives special handling to columns whose type equals DATE.
		 */
		public static final int CHAR = Types.VARCHAR;
		public static final int NUMBER = Types.NUMERIC;
		public static final int DATE = Types.DATE;
	}
	
	public interface IMPORT_STATUS{
		String UPLOADED = "0";
		String IMPORTED = "1";
		String IMPORTING = "2";
		String IMPORT_FAILED = "3";
	}
}
