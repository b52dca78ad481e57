/*
 * Caches the output column list of each configured query operation, keyed by service and operation
 * name. Each list is computed once from the operation's SQL through the query DAO.
 */
package com.allevel.jcdp.soa.wsdl;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.QueryJdbcDao;
import com.allevel.jcdp.soa.srvMng.SrvCfgPool;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QueryOpOutputsPool {
    private static Map<String, List<String>> opOutputs = new Hashtable();
    
	/**
	 * Being synchronized, the cache check, the DAO call and the put form one step per key.
	 */
	public synchronized static List<String> getOpOutput(String srvOpName) {
		List<String> output = opOutputs.get(srvOpName);
		if (output == null) {
		    // srvOpName为 服务名___操作名
		    String[] strs = srvOpName.split("___");
		    ServiceConfig srvCfg = SrvCfgPool.getServiceCfg(strs[0]);
		    OperationConfig opCfg = srvCfg.getOperationConfig(strs[1]);
		    String sql = opCfg.getQuerySql();
		    int pos = sql.indexOf(" WHERE ");
		    // Cuts from the first " WHERE " in upper case, so "SELECT a FROM t WHERE x=?" becomes
		    // "SELECT a FROM t".
		    if (pos > 0) {
		        sql = sql.substring(0, pos);
		    }
		    
			QueryJdbcDao jdbcDao = (QueryJdbcDao) BeanFactory.getQueryJdbcDAO();
			output = jdbcDao.getOutput(sql);
			opOutputs.put(srvOpName, output);
		}
		return output;
	}
}
