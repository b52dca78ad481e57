/*
 * Holds the export settings for one table: its name, an optional SQL suffix or replacement query,
 * column renames and excluded columns. getQuerySQL builds the query that DBSyncer runs.
 * DBSyncUtil.getTableMetadata consults the rename map and the exclude list while describing the
 * result.
 */
package com.allevel.jcdp.util.db.sync;

import com.allevel.jcdp.dao.ParamSqlUtil;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.soa.exception.ServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportedTableCfg
{
	protected ILog log = LogFactory.getLogger(getClass());
	
	private String tableName;
	
	private String postfixSQL;
	
	/**
	 * Keys are upper-cased source column names; values keep the case they were given.
	 */
	private Map<String, String> columnMap = new HashMap<String, String>();
	/**
	 * Upper-cased names of columns to leave out of the export.
	 */
	private List excludeColumns = new ArrayList();
	
	public Map<String, String> getColumnMap()
	{
		return columnMap;
	}
	
	public void addColumnMap(String srcClmName, String destClmName)
	{
		columnMap.put(srcClmName.toUpperCase(), destClmName);
	}
	
	public void addExcludeColumn(String columnName){
		excludeColumns.add(columnName.toUpperCase());
	}
	
	public List getExcludeColumns(){
		return excludeColumns;
	}
	
	public String getPostfixSQL()
	{
		return postfixSQL;
	}

	
	public void setPostfixSQL(String postfixSQL)
	{
		this.postfixSQL = postfixSQL;
	}

	
	public String getTableName()
	{
		return tableName;
	}

	
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	
	public String getQuerySQL(Map params) throws ServiceException
	{
		// Without a postfix the result is "SELECT * FROM T"; with the postfix "WHERE ID > 0" it is
		// "SELECT * FROM T WHERE ID > 0".
		StringBuffer sb = new StringBuffer("SELECT * FROM " + getTableName());
		String postfixSQL = getPostfixSQL();
		if (postfixSQL != null)
		{
			// a full SELECT replaces the default query; then fill sql params
			if(postfixSQL.startsWith("SELECT "))
				sb.setLength(0);
			// Parameters are filled after the replacement check, so that check sees the unfilled
			// text. The check is case-sensitive, needs the trailing space, and a replaced query
			// keeps a leading space.
			postfixSQL = ParamSqlUtil.fillParamString(postfixSQL, params);
			sb.append(" " + postfixSQL);
		}
		log.debug(sb.toString());

		return sb.toString();
	}
}
