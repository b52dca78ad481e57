/*
 * Converts table contents between JDBC result sets and a line-based exchange file. On export,
 * getTableMetadata builds column descriptions from a result set. getTableDatas then turns the
 * remaining rows of that same result set into length-prefixed text lines and sets the row count on
 * the metadata. On import, readTbMetadataFromFile parses one table header, and
 * readTableDatasFromFile must follow it on the same FileHandler to read exactly that many rows,
 * including any blob streams.
 */
package com.allevel.jcdp.util.db.sync;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.util.db.RowDataWrapper;
import com.allevel.jcdp.util.db.TableMetadata;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.hibernate.Hibernate;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.UUIDHexGenerator;

public class DBSyncUtil
{
	protected static ILog log = LogFactory.getLogger(DBSyncUtil.class);
	
	/**
	 * get the metadata of the table
	 * @param rs
	 * @param tCfg 
	 * @return
	 * @throws SQLException 
	 */
	public static TableMetadata getTableMetadata(ResultSet rs, ExportedTableCfg tCfg) throws SQLException
	{
		// Builds one column description per result-set column, except the ROWNUM column and any
		// column on the config's exclude list. Exclusion and renaming look up the upper-cased
		// column name, so they match whatever case the result set reports.
		TableMetadata tMtdt = new TableMetadata();
		ResultSetMetaData metadata = rs.getMetaData();
		tMtdt.setTableName(tCfg.getTableName());
		// JDBC column indexes start at 1, so the loop runs up to and including getColumnCount().
		for(int i = 1; i <= metadata.getColumnCount(); i ++)
		{
			ColumnDesp desp = new ColumnDesp();
			String clmName = metadata.getColumnName(i);
			if("ROWNUM".equals(clmName))
				continue;
			if(tCfg.getExcludeColumns().contains(clmName.toUpperCase()))
				continue;
			
			// A mapped name becomes the destination column name; otherwise the source name is kept
			// as the destination.
			if(tCfg.getColumnMap().containsKey(clmName.toUpperCase()))
				desp.setDestName(tCfg.getColumnMap().get(clmName.toUpperCase()));
			else
				desp.setDestName(clmName);
			desp.setName(clmName);
			desp.setType(metadata.getColumnTypeName(i));
			desp.setSqlType(metadata.getColumnType(i));
			desp.setSplit(DataSyncConstant.DATA_SPLIT);
			tMtdt.addColumnDesp(desp);
		}
		return tMtdt;
	}
	
	/**
	 * get the row datas from the resultset
	 * @param rs
	 * @param tMtdt the table metadata, its row number is set here
	 * @return
	 * @throws SQLException 
	 */
	public static List<String> getTableDatas(ResultSet rs, TableMetadata tMtdt) throws SQLException
	{
		// Each row becomes its values joined by DATA_SPLIT in column-description order, with
		// NULL_OBJECT_VALUE written for SQL nulls; for example, values "a" and null give
		// "a/`/nu~ll". Columns are fetched by name, so the result set must still contain every
		// described column.
		List datas = new ArrayList();
		String str = null;
		int rowNum = 0;
		
		while(rs.next())
		{
			rowNum++;
			StringBuffer sb = new StringBuffer("");
			for(int i = 0; i < tMtdt.getColumnDesps().size(); i++)
			{
				ColumnDesp clmDesp = tMtdt.getColumnDesps().get(i);
				switch(clmDesp.getSqlType())
				{
					case DataSyncConstant.SQL_TYPE.DATE : 
						str = rs.getString(clmDesp.getName());
						// drop the trailing ".0" fraction of a 21-char timestamp string
						if(str != null && str.length() == 21){
							str = str.substring(0, str.length() - 2);
						}
						break;
					default :
						str = rs.getString(clmDesp.getName());
				}
				if(str == null) str = DataSyncConstant.NULL_OBJECT_VALUE;
				if(i == tMtdt.getColumnDesps().size() - 1){
					sb.append(str);
				} else{
					sb.append(str + clmDesp.getSplit());
				}
			}
			// The prefix counts the content's bytes in the default charset plus 2 for the CR LF
			// the writer appends. "a/`/nu~ll" is 9 bytes, so the stored line is
			// "0000000011a/`/nu~ll".
			datas.add(fmtContentLength(sb.toString().getBytes().length + 2) + sb.toString());
		}
		tMtdt.setRowNum(rowNum);
		return datas;
	}
	
	public static String fmtContentLength(int length)
	{
		// Left-pads the decimal length with zeros to LEN_OF_ROWDATA_LEN digits, so 11 becomes
		// "0000000011"; a longer number is returned as is.
		String ret = Integer.toString(length);
		for(int i = ret.length(); i < DataSyncConstant.LEN_OF_ROWDATA_LEN; i ++ )
			ret = "0" + ret;
		return ret;
	}
	
	public static TableMetadata readTbMetadataFromFile(FileHandler fileHd) throws Exception{
		// Returns null when the next line is missing or blank, which is how callers detect the end
		// of the tables. Any other line that is not TABLE_INFO_PREFIX is rejected.
		String str = null;
		try{
			str = fileHd.readLine();
			if(str == null || str.trim().equals(""))
				return null;
			if(!DataSyncConstant.TABLE_INFO_PREFIX.equals(str)){
				throw new Exception("data format is error!");
			}
			TableMetadata tMtdt = new TableMetadata();
			str = fileHd.readLine();
			log.debug(str);
			// The header line holds name, column count, row count and primary key in that order,
			// as written by FileHandler.exportTableData.
			String[] tableInfo = str.split(",");
			tMtdt.setTableName(tableInfo[0]);
			tMtdt.setPk(tableInfo[3]);
			tMtdt.setRowNum(Integer.parseInt(tableInfo[2]));
			for(int i = 0; i < Integer.parseInt(tableInfo[1]); i++){
				str = fileHd.readLine();
				log.debug(str);
				// Column lines have the form "index type 0 maxLength sqlType destName ". For "1
				// VARCHAR 0 255 12 NAME ", index 1 of the split is the type and index 5 is the
				// destination name.
				String[] columnInfo = str.split(" ");
				ColumnDesp desp = new ColumnDesp();
				desp.setType(columnInfo[1]);
				desp.setDestName(columnInfo[5]);
				tMtdt.addColumnDesp(desp);
			}
			
			return tMtdt;
		}catch(Exception ex){
			log.error(ex);
			log.error(str);
			throw ex;
		}
	}
	
	public static List<RowDataWrapper> readTableDatasFromFile(FileHandler fileHd, TableMetadata tMtdt) throws Exception{
		String str = null;
		try{
			// Expects TABLE_DATA_PREFIX directly after the column lines, then reads exactly
			// getRowNum() records.
			str = fileHd.readLine();
			if(!DataSyncConstant.TABLE_DATA_PREFIX.equals(str)){
				throw new Exception("data format is error!");
			}
			List<RowDataWrapper> datas = new ArrayList<RowDataWrapper>();
			for(int i = 0; i < tMtdt.getRowNum(); i++){
				// Each record starts with a 10-character length that includes the trailing CR LF.
				// The length is read without decryption, the content is read as that length minus
				// 2, and skip(2) then passes over the CR LF.
				str = fileHd.readString(DataSyncConstant.LEN_OF_ROWDATA_LEN, false);
				String content = fileHd.readString(Integer.parseInt(str)-2);
				log.debug(content);
				fileHd.skip(2);
				// the limit -1 keeps trailing empty values, so the array has one entry per column
				String[] data = content.split(DataSyncConstant.DATA_SPLIT, -1);
				RowDataWrapper wrapper = new RowDataWrapper();
				wrapper.setData(data);
				for(int j = 0; j < tMtdt.getBlobTypeNum(); j++){
					str = fileHd.readString(DataSyncConstant.LEN_OF_ROWDATA_LEN, false);
					// A blob length of 2 or less means there is no stream, so only the CR LF is
					// skipped.
					if(Integer.parseInt(str) > 2){
						wrapper.setStream(j, fileHd.readStream(Integer.parseInt(str) - 2));
					}
					fileHd.skip(2);
				}
				datas.add(wrapper);
			}
			return datas;
		}catch(Exception ex){
			log.error(ex);
			log.error(str);
			log.debug(tMtdt.getTableName());
			throw ex;
		}
	}
	
	public static String generateUUID(){
		// UUIDHexGenerator configured with an empty separator yields a 32-character hex string
		// with no separators between its parts.
		Properties props = new Properties();
		props.setProperty("separator", "");
		IdentifierGenerator gen = new UUIDHexGenerator();
		((Configurable)gen).configure(Hibernate.STRING, props, null);
		return (String)gen.generate(null,null);
	} 
	
	public static String getSpecExportType(String s){
		// Maps three fixed identifiers to export type codes and returns null for any other value,
		// including null.
		String ret = null;
		if("8a84981219c2333d0119c237d285000c".equals(s)){
			ret = "PRJ_WT";
		}else if("8a84981219c2333d0119c237d285000b".equals(s)){
			ret = "PRJ_WL";
		}else if("8a84981219c2333d0119c237d285000d".equals(s)){
			ret = "PRJ_ML";
		}
		return ret;
	}
}
