/*
 * Fetches a single record with the operation's configured SQL, using the request map as
 * parameters. The record is returned in the response under a key chosen by the client call type:
 * the info tag for SAIS_MVC, otherwise optName_infoTag.
 */
package com.allevel.jcdp.soa.querySrv;

import com.allevel.jcdp.soa.exception.RetCodeException;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;

import java.util.Map;

/**
 * 针对DataObject的数据查询操作
 * 
 */
public class QueryRecordSrv extends BaseQuerySrv {
	/**
	 * 
	 * <br>需要从OperationConfig中获取的参数：
	 * <br>		QuerySql
	 * <br>		InfoTag
	 */
	public ISrvMsg execute(ISrvMsg reqMsg, OperationConfig srvOp)
			throws Exception {	
		Map params = reqMsg.toMap();

		String querySQL = srvOp.getQuerySql();
		if (querySQL == null) {
			throw new RetCodeException("GNR_QUR_NO_SQL");
		}
		
		// The SQL and the info tag are both checked before the query, so a misconfigured operation
		// fails with a return code without touching the database.
		if (srvOp.getInfoTag() == null) {
			throw new RetCodeException("GNR_QUR_NO_INFOTAG");
		}

		Map result = dao.queryRecordByParamSQL(querySQL, params);

		ISrvMsg resMsg = SrvMsgUtil.createResponseMsg(reqMsg);
		
		String type=reqMsg.getValue("CLIENT_CALL_TYPE");
		if("SAIS_MVC".equals(type)){
			resMsg.setValue(srvOp.getInfoTag(), result);
		}else{
			resMsg.setValue(srvOp.getOptName() + "_" + srvOp.getInfoTag(),
					result);
		}
		return resMsg;
	}

}
