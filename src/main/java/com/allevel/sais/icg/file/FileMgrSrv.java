/*
 * Reads file data from the database for a service request. queryFile returns one file's bytes and
 * name as an attached file. queryMultiFileNames returns a list of records for a table named in the
 * request.
 */
package com.allevel.sais.icg.file;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.common.WSFile;
import com.allevel.jcdp.icg.dao.IPureJdbcDao;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.MQMsgImpl;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;

import java.util.List;
import java.util.Map;

import unnamed.a;

public class FileMgrSrv extends BaseService {
	private IPureJdbcDao dao = BeanFactory.getPureJdbcDAO();

	public ISrvMsg queryFile(ISrvMsg msg) throws Exception {
		MQMsgImpl m = (MQMsgImpl) SrvMsgUtil.createMQResponseMsg(msg);
		String tname = msg.getValue(a.a(""));
		String id = msg.getValue(a.a(""));
		byte[] fil = null;
		String sql = null;
		if (tname == null) {
			// Without a table name, a fixed statement is used and only the id is inserted.
			sql = a.a("") + id + a.a("");
		} else {
			// For a named table, the primary key column is looked up so the row can be selected by
			// id. The content column and an optional extra part come from the request, and the
			// extra part falls back to a default when it is missing or empty.
			String pkey = dao.getTablePrimaryKey(tname);
			String fkey = msg.getValue(a.a(""));
			String extr = msg.getValue(a.a(""));
			if (extr == null || extr.equals(a.a(""))) {
				extr = a.a("");
			}
			sql = a.a("") + fkey + a.a("") + extr + a.a("") + tname + a.a("") + pkey + a.a("") + id + a.a("");
		}
		Map map = dao.queryRecordBySQL(sql);
		// Both the byte data and the file name are read from the single returned record by column
		// name.
		fil = (byte[]) map.get(a.a(""));
		WSFile fm = new WSFile();
		fm.setFilename((String) map.get(a.a("")));
		fm.setFileData(fil);
		m.setFile(fm);
		return m;
	}
	
	public ISrvMsg queryMultiFileNames(ISrvMsg msg) throws Exception {
		ISrvMsg m = SrvMsgUtil.createResponseMsg(msg);
		String tname = msg.getValue(a.a(""));
		String sql = a.a("") + tname
				+ a.a("");
		List lfiles = dao.queryRecords(sql);
		// The whole record list is stored on the response under one key.
		m.setValue(a.a(""), lfiles);
		return m;
	}
}
