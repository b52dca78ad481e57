/*
 * Copies table data into a database chosen by the request, driven by an XML configuration file.
 * migrateDB opens a JDBC connection for that database's record, selects one configuration node,
 * and calls migrateNode once for the whole node or once per name split from a request value.
 * migrateNode first runs configured variable queries and stores one value of each result in a
 * context map. Then, for each configured table entry, it substitutes context variables into its
 * query, reads the rows through radDao, and hands the rows, the table's columns and a statement to
 * a ProdAssembJdbcDao bound to the connection. migrateByName runs the same two phases over nodes
 * selected from the whole file.
 */
package com.allevel.jcdp.rad.srv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ConfigHandler;
import com.allevel.jcdp.cfg.ICfgNode;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.dao.Record2ColMap;
import com.allevel.jcdp.rad.dao.ProdAssembJdbcDao;
import com.allevel.jcdp.rad.dao.RADJdbcDao;
import com.allevel.jcdp.rad.util.ProdAssembUtil;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;
import com.allevel.jcdp.util.db.JDBCEngine;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.a;

public class ProdAssembSrv extends BaseService {
	private RADJdbcDao radDao;

	public ProdAssembSrv() {
		radDao = (RADJdbcDao) BeanFactory.getBean(a.a(""));
	}
	public ISrvMsg migrateDB(ISrvMsg msg) throws Exception {
		ISrvMsg res = SrvMsgUtil.createResponseMsg(msg);
		String dbId = msg.getValue(a.a(""));
		// The connection comes from the entity record looked up by dbId; the finally block closes
		// it on every path, including both returns and any exception.
		Connection conn = JDBCEngine.getConnection(radDao.queryEntity(a.a(""), dbId));
		try {
			// Writes go through conn, while the DAO is also given radDao.
			ProdAssembJdbcDao prodAssmbDao = new ProdAssembJdbcDao(conn, radDao);
			ConfigHandler cfgHandler = ConfigFactory.getXMLHandlerByFilename(a.a(""));
			// The node path comes from the request, so the request decides which part of the file
			// is migrated.
			ICfgNode assembCfg = cfgHandler.selectSingleNode(msg.getValue(a.a("")));
			String model = msg.getValue(a.a(""));
			String[] modelArr = null;

			// With no model value there is a single pass, and no module name is put in the
			// context.
			if( model == null ){
				// 未指定模块时整体迁移
				migrateNode(null, assembCfg, prodAssmbDao);
				return res;
			}

			// Each split name gets its own pass with a fresh context; for example, three names run
			// migrateNode three times on the same node.
			modelArr = model.split(a.a(""));
			for (int i = 0; i < modelArr.length; i++) {
				String modelName = modelArr[i];
				migrateNode(modelName,assembCfg,prodAssmbDao);
			}
			return res;
		} finally {
			conn.close();
		}
	}
	
	/**
	 * Unlike migrateNode, this selects nodes from the whole file, always puts the module name in
	 * the context, keeps the default page size, and always derives the target statement from the
	 * query.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void migrateByName(String modelName,ProdAssembJdbcDao prodAssmbDao) throws Exception{
		log.debug(a.a("") + modelName);
		ConfigHandler cfgHandler = ConfigFactory.getXMLHandlerByFilename(a.a(""));
		Map<String,Object> context = new HashMap();
		context.put(a.a(""),modelName);
		// 执行变量查询，将结果放入上下文
		List<ICfgNode> varList = cfgHandler.selectNodes(a.a(""));
		if( varList != null ){
			for (int i = 0; i < varList.size(); i++) {
				ICfgNode item = varList.get(i);
				String varName = item.getAttrValue(a.a(""));
				String sql = ProdAssembUtil.replaceVars(context, item.getValue());
				Map<String,Object> value = radDao.queryRecordBySQL(sql);
				// A returned row with no columns throws NoSuchElementException here.
				context.put(varName, value.values().iterator().next());
			}
		}
		

		log.debug(a.a(""));
		List<ICfgNode> annoList = cfgHandler.selectNodes(a.a(""));
		if( annoList != null ){
			for (int i = 0; i < annoList.size(); i++) {
				ICfgNode node = annoList.get(i);
				String annoName = node.getAttrValue(a.a(""));
				String sql = ProdAssembUtil.replaceVars(context, node.getSingleNodeValue(a.a("")));
				PageModel pageModel = new PageModel();
				pageModel.setRowMapper(Record2ColMap.instance);
				
				List aData = radDao.queryRecordsBySQL(sql,pageModel).getData();
				List aColumns = radDao.getTableColumns(annoName);
				prodAssmbDao.saveOrUpdateEntity(
						annoName,
						sql.replaceFirst(a.a(""), a.a("")),
						aData,
						aColumns
				);	
			}
		}
	}
	
	/**
	 * 按配置节点迁移数据
	 * @param nodeName 模块名，可为空
	 * @param aNode 配置节点
	 * @param prodAssmbDao 目标库dao
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void migrateNode(String nodeName, ICfgNode aNode, ProdAssembJdbcDao prodAssmbDao) throws Exception{
		// A fresh context per call keeps the variables of one module from reaching the next.
		Map<String,Object> context = new HashMap<String,Object>();
		if( nodeName != null )
			context.put(a.a(""), nodeName);
		// 执行变量查询，将结果放入上下文
		List<ICfgNode> varList = aNode.selectNodes(a.a(""));
		if( varList != null ){
			for (int i = 0; i < varList.size(); i++) {
				ICfgNode item = varList.get(i);
				String varName = item.getAttrValue(a.a(""));
				// Variables are resolved in order, so a later variable query can use values set by
				// earlier ones.
				String sql = ProdAssembUtil.replaceVars(context, item.getValue());
				Map<String,Object> value = radDao.queryRecordBySQL(sql);
				// Only one value of the returned row is kept, so each variable query should select
				// a single column; a row with no columns throws NoSuchElementException.
				context.put(varName, value.values().iterator().next());
			}
			log.debug(a.a(""));
		}
		
		List<ICfgNode> annoList = aNode.selectNodes(a.a(""));
		if( annoList != null ){
			for (int i = 0; i < annoList.size(); i++) {
				ICfgNode node = annoList.get(i);
				String annoName = node.getAttrValue(a.a(""));
				String sql = ProdAssembUtil.replaceVars(context, node.getSingleNodeValue(a.a("")));
				PageModel pageModel = new PageModel();
				pageModel.setRowMapper(Record2ColMap.instance);
				// Sets a page size of -1 instead of leaving the PageModel default, as
				// migrateByName does.
				pageModel.setPageSize(-1);
				
				List aData = radDao.queryRecordsBySQL(sql,pageModel).getData();
				// Column metadata is read for the table named by the node attribute, so that name
				// must be a table radDao can describe.
				List aColumns = radDao.getTableColumns(annoName);
				// 未配置时由查询语句推出
				String sql_0;
				// The assignment inside the condition lets a configured statement take precedence
				// over the derived one.
				if( (sql_0 = node.getSingleNodeValue(a.a(""))) == null )
				sql_0 = sql.replaceFirst(a.a(""), a.a(""));
				prodAssmbDao.saveOrUpdateEntity(
						annoName,
						sql_0,
						aData,
						aColumns
				);	
			}
		}
	}

}
