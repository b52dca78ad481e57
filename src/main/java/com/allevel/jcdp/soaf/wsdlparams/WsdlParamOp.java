/*
 * Two service operations work on one table through a JDBC DAO taken from BeanFactory in the
 * constructor. One checks whether an element exists and, if it does not, saves a pair of element
 * records and then a record holding both of their ids. The other deletes a node together with all
 * of its descendants. SQL is built by joining request values to fixed fragments.
 */
package com.allevel.jcdp.soaf.wsdlparams;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.IBaseDao;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.icg.dao.IPureJdbcDao;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.a;

public class WsdlParamOp extends BaseService{
	
	private IPureJdbcDao pureJdbcDao;
	
	private static final String strB = "";	
	private static final String TABLE_NAME = "";
	private IBaseDao baseDao;
	public WsdlParamOp(){
		super();
		this.pureJdbcDao = BeanFactory.getPureJdbcDAO();
		this.baseDao=BeanFactory.getBaseDao();
	}
	
	/**
	 * 删除一个节点及其所有子节点。
	 * @param node
	 */
	private void deleteChildren(Map node){
		StringBuffer findSub = new StringBuffer(a.a(""));
		findSub.append(node.get(a.a("")));
		findSub.append(a.a(""));

		// The children are queried by the node's value, and each is deleted recursively before the
		// node itself, so descendants are removed before their parent.
		List subs = this.pureJdbcDao.queryRecordsBySQL(findSub.toString()).getData();
		if(subs!=null){
			for(int i=0;i<subs.size();i++){
				this.deleteChildren((Map)subs.get(i));
			}
		}
		if(node!=null){
			this.pureJdbcDao.deleteEntity(TABLE_NAME, (String)node.get(a.a("")));
		}
	}
	
	/**
	 * 新增该元素的一笔记录。
	 * @param child
	 */
	private void saveElementRecords(Map child,String[] ids){
		Map node = this.buildMap(child,ids);
		this.pureJdbcDao.saveOrUpdateEntity(node, TABLE_NAME);
	}

	/**
	 * 以硬编码方式构建两条元素记录。
	 * @param wsdlParam
	 * @return
	 */
	private List<Map<String,String>> buildElementMaps(String wsdlParam){
		// Returns exactly two maps, in and then out, each holding wsdlParam and strB plus fixed
		// values; queryOrSaveElement sizes its ids array to match.
		List<Map<String,String>> ret = new ArrayList<Map<String,String>>();
		Map<String,String> in = new HashMap<String,String>();
		in.put(a.a(""), wsdlParam);
		in.put(a.a(""), a.a(""));
		in.put(a.a(""), a.a(""));
		in.put(a.a(""), a.a(""));
		in.put(a.a(""), strB);
		in.put(a.a(""), a.a(""));
		ret.add(in);
		Map<String,String> out = new HashMap<String,String>();
		out.put(a.a(""), wsdlParam);
		out.put(a.a(""), a.a(""));
		out.put(a.a(""), a.a(""));
		out.put(a.a(""), a.a(""));
		out.put(a.a(""), strB);
		out.put(a.a(""), a.a(""));
		ret.add(out);
		return ret;
	}
	
	/**
	 * 构建保存队列。
	 * @param node
	 * @return
	 */
	private Map buildMap(Map node,String[] ids){
		// Copies three fields from the queried element row, adds a fixed value, and stores ids[0]
		// and ids[1] in order, so ids needs at least two entries.
		Map ret = new HashMap();
		ret.put(a.a(""), node.get(a.a("")));
		ret.put(a.a(""), node.get(a.a("")));
		ret.put(a.a(""), node.get(a.a("")));
		ret.put(a.a(""), a.a(""));
		ret.put(a.a(""), ids[0]);
		ret.put(a.a(""), ids[1]);
		return ret;
	}
	
	
	/**
	 * 元素不存在时新增其记录。
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public ISrvMsg queryOrSaveElement(ISrvMsg request)throws Exception{
		ISrvMsg response = SrvMsgUtil.createResponseMsg(request);
		String record = request.getValue(a.a(""));
		StringBuffer query = new StringBuffer(a.a(""));
		query.append(record);
		query.append(a.a(""));
		PageModel rs = this.pureJdbcDao.queryRecordsBySQL(query.toString());
		// Records are written only when the query returns no rows, so a repeated call for an
		// existing element saves nothing.
		if(rs.getData()==null||rs.getData().size()==0){
			List<Map<String,String>> maps = this.buildElementMaps(record);
			String[] ids = new String[2];
			for(int i=0;i<maps.size();i++){
				// saveOrUpdateEntity returns each new record's id, which is stored at the same
				// index as its map.
				ids[i]=this.pureJdbcDao.saveOrUpdateEntity(maps.get(i), TABLE_NAME).toString();
			}
			// The same query runs again after the pair is saved, and its row is saved as one more
			// record carrying both ids.
			this.saveElementRecords(this.pureJdbcDao.queryRecordBySQL(query.toString()), ids);
		}
		return response;
	}
	
	/**
	 * 删除指定的节点及其所有子节点。
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public ISrvMsg deleteNodes(ISrvMsg request)throws Exception{
		ISrvMsg response = SrvMsgUtil.createResponseMsg(request );
		String id = request .getValue(a.a(""));
		StringBuffer sql = new StringBuffer(a.a(""));
		sql.append(id);
		sql.append(a.a(""));
		// The single row found by id is the root of the recursive deletion.
		Map node= this.pureJdbcDao.queryRecordBySQL(sql.toString());
		this.deleteChildren(node);
		return response ;
	}
}
