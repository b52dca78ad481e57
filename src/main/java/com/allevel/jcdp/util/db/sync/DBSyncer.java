/*
 * Command-line driver that moves table data through the exchange file. The import path reads table
 * blocks one after another with DBSyncUtil and hands each block's rows to JDBCHandler.saveOrUpdate
 * until no further table header is found. The export path queries each listed table and writes its
 * metadata and rows through FileHandler. Connection settings come from system properties, with
 * built-in defaults.
 */
package com.allevel.jcdp.util.db.sync;

import com.allevel.jcdp.util.db.DBConnConfig;
import com.allevel.jcdp.util.db.JDBCHandler;
import com.allevel.jcdp.util.db.RowDataWrapper;
import com.allevel.jcdp.util.db.SQLDialog;
import com.allevel.jcdp.util.db.TableMetadata;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DBSyncer
{
	public static void main(String[] args) throws Exception
	{
		// Only the import path is run from main.
		importDBs();
	}
	
	private static void importDBs() throws Exception
	{
		String filename = "F:/JCDP_Framework/table_data.txt";
		FileHandler fileHd = new FileHandler(filename, "import");
		JDBCHandler dbHd = null;
		try
		{
			TableMetadata tMtdt = DBSyncUtil.readTbMetadataFromFile(fileHd);
			DBConnConfig dbCfg = new DBConnConfig();
			dbCfg.setConnUrl(System.getProperty("dbsync.import.url", "jdbc:mysql://10.88.127.51:3306/wdis"));
			dbCfg.setDriverClass("com.mysql.jdbc.Driver");
			dbCfg.setUserName(System.getProperty("dbsync.import.user", "root"));
			dbCfg.setPassword(System.getProperty("dbsync.import.password", "<db-password>"));
			dbHd = new JDBCHandler(dbCfg);
			
			// Each pass reads the rows of the current table, saves them, then reads the next
			// header; a null header ends the loop.
			while (tMtdt != null)
			{
				List<RowDataWrapper> datas = DBSyncUtil.readTableDatasFromFile(fileHd, tMtdt);
				dbHd.saveOrUpdate(tMtdt, datas, SQLDialog.DBType.Oracle, SQLDialog.DBType.MySQL);
				tMtdt = DBSyncUtil.readTbMetadataFromFile(fileHd);
			}
		} finally
		{
			// The database handler is closed before the file, and only if it was created.
			if (dbHd != null)
				dbHd.close();
			fileHd.close();
		}
	}

	private static List<ExportedTableCfg> readExportedTableCfgs() throws Exception
	{
		// Each line of the list names one table; the name is trimmed and no other settings are put
		// on the config.
		List<ExportedTableCfg> cfgs = new ArrayList<ExportedTableCfg>();
		InputStream is = new FileInputStream("F:/JCDP_Framework/log_tables.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str = reader.readLine();
		while (str != null)
		{
			System.out.println(str);
			ExportedTableCfg cfg = new ExportedTableCfg();
			cfg.setTableName(str.trim());
			cfgs.add(cfg);
			str = reader.readLine();
		}
		return cfgs;
	}
	
	public static void exportDBDatas() throws Exception
	{
		List<ExportedTableCfg> tCfgs = readExportedTableCfgs();
		String filename = "F:/JCDP_Framework/table_data.txt";
		
		//new DBHandler
		DBConnConfig dbCfg = new DBConnConfig();
		dbCfg.setConnUrl(System.getProperty("dbsync.export.url", "jdbc:mysql://localhost:3306/soadb"));
		dbCfg.setDriverClass("com.mysql.jdbc.Driver");
		dbCfg.setUserName(System.getProperty("dbsync.export.user", "root"));
		dbCfg.setPassword(System.getProperty("dbsync.export.password", "<db-password>"));
		JDBCHandler dbHd = new JDBCHandler(dbCfg);
		FileHandler fileHd = new FileHandler(filename, "export");
		for (int i = 0; i < tCfgs.size(); i++)
		{
			try
			{
				// With null parameters, the query is either SELECT * FROM the table or the
				// configured postfix query.
				String sql = tCfgs.get(i).getQuerySQL(null);
				
				ResultSet rs = dbHd.query(sql);
				TableMetadata tMtdt = DBSyncUtil.getTableMetadata(rs, tCfgs.get(i));
				tMtdt.setPk(dbHd.getPrimaryKey(tCfgs.get(i).getTableName()));
				List<String> datas = DBSyncUtil.getTableDatas(rs, tMtdt);

				fileHd.exportTableData(tMtdt, datas);
			} finally
			{
				dbHd.closeQuery();
			}
		}
		// close
		dbHd.close();
	}
}
