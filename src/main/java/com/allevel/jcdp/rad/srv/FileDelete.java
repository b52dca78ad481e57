/*
 * Handles a delete request by removing one row of p_file_content, identified by a request value,
 * and then saving the request map as the entity named by another of its entries, with one entry
 * first overwritten by a fixed value.
 */
package com.allevel.jcdp.rad.srv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.icg.dao.IPureJdbcDao;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;

import java.util.Map;

import unnamed.a;

public class FileDelete extends BaseService {

	/**
	 * Static, so all instances share the DAO fetched once when the class loads.
	 */
	private static final IPureJdbcDao pureDao = BeanFactory.getPureJdbcDAO();
	
	private static final String TABLE_NAME = "p_file_content";
	
    public ISrvMsg deleteFile(ISrvMsg msg) throws Exception {
        Map<String,Object> polVars = msg.toMap();
        ISrvMsg response = SrvMsgUtil.createResponseMsg(msg);
        // A missing identifying entry throws NullPointerException before anything is deleted.
        pureDao.deleteEntity(TABLE_NAME, polVars.get(a.a("")).toString());
        // The map from toMap is changed and then saved, so the save sees the overwritten entry.
        polVars.put(a.a(""), a.a(""));
        pureDao.saveOrUpdateEntity(polVars, polVars.get(a.a("")).toString());
        return response;
    }
}
