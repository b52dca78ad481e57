/*
 * JDBC DAO whose rows are mapped by the shared Record2Map instance.
 */
package com.allevel.jcdp.dao;

public class QueryJdbcDao extends BaseJdbcDao{
	public QueryJdbcDao(){
		super.rowMapper= Record2Map.instance;
	}
}
