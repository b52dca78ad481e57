/*
 * Serves request messages by reading and writing records through one RADJdbcDao, which is looked
 * up from BeanFactory when the service is built. queryPostModules runs a first query to collect
 * identifiers and a second query for candidate records. It keeps a candidate only when
 * expandRecords, which follows child records recursively down to leaves, reaches a leaf whose
 * identifier is among those collected. The add and update methods save the decoded request map as
 * the entity named by one of its own entries, then use the returned identifier to save a linking
 * entity, sometimes followed by a conditional SQL update. Only queryPostModules sets data on the
 * response it returns.
 */
package com.allevel.jcdp.rad.srv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.rad.dao.RADJdbcDao;
import com.allevel.jcdp.rad.util.RadUtil;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.a;

public class DesignAndMng extends BaseService {
	/**
	 * Shared by every method and fetched once per instance in the constructor.
	 */
	private RADJdbcDao radDao;

	public DesignAndMng() {
		// Looks the DAO up by bean name; the cast fails with ClassCastException if that bean is
		// not a RADJdbcDao.
		radDao = (RADJdbcDao) BeanFactory.getBean(a.a(""));
	}

	/**
	 * 判断记录中是否有任一记录的标识包含在给定标识列表中
	 * @param rows 待检查的记录
	 * @param ids 标识列表
	 * @return 是否存在匹配
	 */
	@SuppressWarnings("rawtypes")
	private boolean containsAny(List<Map> rows, List<String> ids) {
		// A null list counts as no match, and ids is only touched when rows has entries.
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				Map row = rows.get(i);
				// Compares the raw map value, so a row matches only if that value equals a String
				// in ids; for example, an Integer 5 never matches "5".
				if (ids.contains(row.get(a.a("")))) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * queryPostModules
	 *
	 * @param srvMsg
	 * @return ISrvMsg
	 */
	@SuppressWarnings("rawtypes")
	public ISrvMsg queryPostModules(ISrvMsg srvMsg) throws Exception{
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		// The SQL text is built by placing a request value between fixed fragments.
		String funcId = a.a("")
				+ srvMsg.getValue(a.a("")) + a.a("");
		List<Map> moIdList = radDao.queryRecords(funcId);
		// With no identifiers, the second query and all expansion are skipped, and an empty list
		// is returned under the result key.
		if(moIdList.size()==0){
			res.setValue(a.a(""), new ArrayList());
			return res;
		}
		List<String> moIds = new ArrayList<String>();
		for (int i = 0; i < moIdList.size(); i++) {
			Map moItem = moIdList.get(i);
			// Converts each identifier to text so it can be compared with the String entries used
			// in containsAny; a null value here throws NullPointerException.
			moIds.add(moItem.get(a.a("")).toString());
		}	
		String comSql = a.a("");
		String sql = comSql + srvMsg.getValue(a.a("")) + a.a("");
		List<Map> list = radDao.queryRecords(sql);
		// 倒序遍历，移除展开后不含任何匹配标识的记录
		for (int i=list.size()-1;i>=0;i--) {
			Map record = list.get(i);
			// Each candidate starts its own recursive expansion, so the number of queries grows
			// with the size of every subtree.
			List<Map> records = expandRecords(record);
			if (!containsAny(records, moIds)) {
				// Removing by index while counting down keeps the unvisited indices valid;
				// counting up would skip the element that shifts into position i.
				list.remove(i);
			}
		}
		res.setValue(a.a(""),list);
		return res;	
	}
	
	/**
	 * 递归展开记录：叶子记录直接返回，否则查询其子记录并逐一展开
	 */
	@SuppressWarnings("rawtypes")
	private List<Map> expandRecords(Map record){
		List<Map> lst = new ArrayList<Map>();
		// A record is a leaf when one of its fields equals a fixed value; calling equals on the
		// constant means a missing field is treated as a non-leaf instead of failing.
		if (a.a("").equals(record.get(a.a("")))){
			lst.add(record);
		} else {
			String sql = a.a("") + record.get(a.a(""))
					+ a.a("");
			// Each non-leaf costs one child query; a non-leaf with no children adds nothing to the
			// result.
			List<Map> chds = radDao.queryRecords(sql);
			for (int i=0;i<chds.size();i++){
				Map itm = chds.get(i);
				lst.addAll(expandRecords(itm));
			}
		}
		return lst;
	}
	
	/**
	 * addRdFunc
	 *
	 * @param srvMsg
	 * @return ISrvMsg
	 */
	public ISrvMsg addRdFunc(ISrvMsg srvMsg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		Map params = srvMsg.toMap();
		// decodeParams is called only for its effect on the map, since nothing is taken from its
		// result.
		RadUtil.decodeParams(params);
		// The entity name comes from an entry of the request itself; a missing entry throws
		// NullPointerException.
		String entityName = params.get("").toString();
		// The identifier returned by the save is stored in the linking record saved below.
		Serializable moId = radDao.saveOrUpdateEntity(params, entityName);
		Map radCmpPrm = new HashMap();
		radCmpPrm.put(a.a(""),srvMsg.getValue(a.a("")));
		radCmpPrm.put(a.a(""),moId);
		radCmpPrm.put(a.a(""),a.a(""));
		radDao.saveOrUpdateEntity(radCmpPrm, a.a(""));
		return res;
	}
	
	/**
	 * deleteLoginEpComp
	 *
	 * @param srvMsg
	 * @return ISrvMsg
	 */
	public ISrvMsg deleteLoginEpComp(ISrvMsg srvMsg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		Map params = srvMsg.toMap();
		RadUtil.decodeParams(params);
		// Saves the decoded request as a fixed entity type through saveOrUpdateEntity; no row is
		// deleted directly here.
		radDao.saveOrUpdateEntity(params, a.a(""));
		return res;
	}

	/**
	 * Saves the entity, links it to the parent identifier from the request, then runs a follow-up
	 * update only when a lookup returns a fixed type value.
	 */
	public ISrvMsg addEpComp(ISrvMsg srvMsg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		Map params = srvMsg.toMap();
		RadUtil.decodeParams(params);
		String entityName = params.get("").toString();
		Serializable moId = radDao.saveOrUpdateEntity(params, entityName);
		String parentId = srvMsg.getValue(a.a(""));
		Map radCmpPrm = new HashMap();
		radCmpPrm.put(a.a(""),srvMsg.getValue(a.a("")));
		radCmpPrm.put(a.a(""),parentId);
		radCmpPrm.put(a.a(""),moId);
		radDao.saveOrUpdateEntity(radCmpPrm, a.a(""));
		// 根据查询到的类型决定是否需要执行更新
		String sql_1 = a.a("")
				+ srvMsg.getValue(a.a("")) + a.a("");
		// The result is used without a null check, so this step expects the lookup to find a row.
		Map result = radDao.queryRecordBySQL(sql_1);
		// Calling equals on the constant means a missing field simply skips the update.
		if( a.a("").equals(result.get(a.a(""))) ){
			String sql_ht = a.a("")
					+ srvMsg.getValue(a.a("")) + a.a("");
			radDao.executeUpdate(sql_ht);
		}
		return res;
	}

	public ISrvMsg updatePDFile(ISrvMsg msg) throws Exception {
    	// Returns an empty response without touching the DAO or the request values.
    	return SrvMsgUtil.createResponseMsg(msg);
    }

	public ISrvMsg updateRdFunc(ISrvMsg srvMsg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		Map params = srvMsg.toMap();
		RadUtil.decodeParams(params);
		String entityName = params.get("").toString();
		Serializable moId = radDao.saveOrUpdateEntity(params, entityName);
		
		// 保存后重新查询，与提交的值比较是否发生变化
		String queryNow = a.a("")
				+ moId + a.a("");
		// Re-reads the saved row by its identifier so that the stored field can be compared with
		// the submitted one.
		Map params_now = radDao.queryRecordBySQL(queryNow);
		// The submitted value is dereferenced, so the request must carry that field; when the
		// values differ, an update runs and a linking record is saved, and when they match nothing
		// more happens.
		if(!params.get(a.a("")).equals(params_now.get(a.a("")))){
			String updateNow = a.a("")
					+ moId + a.a("");
			radDao.executeUpdate(updateNow);
			
			Map radCmpPrm = new HashMap();
			radCmpPrm.put(a.a(""),srvMsg.getValue(a.a("")));
			radCmpPrm.put(a.a(""),moId);
			radCmpPrm.put(a.a(""),a.a(""));
			radDao.saveOrUpdateEntity(radCmpPrm, a.a(""));
		}
		
		return res;
	}


	/**
	 * Reads the current position of moId and the position of the record named by tmpId, adjusts
	 * and saves when they differ, then always saves the decoded request.
	 */
	public ISrvMsg updateEpComp(ISrvMsg srvMsg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(srvMsg);
		String moId = srvMsg.getValue(a.a(""));
		String tmpId = srvMsg.getValue("");
		
		String querySql = a.a("") + moId
				+ a.a("");
		// Throws if this lookup finds no row or the field is null.
		String oldPos = radDao.queryRecordBySQL(querySql).get(a.a("")).toString();
		
		String qrSql = a.a("")
				+ tmpId + a.a("");
		Map endItem = radDao.queryRecordBySQL(qrSql);
		
		// 比较原位置与目标记录的位置
		int dec = 1;
		// dec starts at 1 so that a missing target record still counts as a change and leads to
		// the save below, but not to the update, which needs a negative result.
		if( endItem != null )
			dec = oldPos.compareTo(endItem.get(a.a("")).toString());
		if( dec != 0 ){
			// The extra update, built from tmpId and oldPos, runs only when the old position sorts
			// before the target's.
			if( dec < 0 ){
				String refPos = a.a("") + tmpId
						+ a.a("") + oldPos
						+ a.a("");
				radDao.executeUpdate(refPos);
			}
			// This map is scoped to the if block, so the later params declaration does not clash
			// with it.
			Map params = new HashMap();
			params.put(a.a(""),srvMsg.getValue(a.a("")));
			params.put(a.a(""),srvMsg.getValue(a.a("")));
			params.put(a.a(""),tmpId);
			radDao.saveOrUpdateEntity(params, a.a(""));
		}
		
		// Runs whether or not the position changed.
		Map params = srvMsg.toMap();
		RadUtil.decodeParams(params);
		String entityName = params.get("").toString();
		radDao.saveOrUpdateEntity(params, entityName);
		return res;
	}
}
