/*
 * Runs a list query described by an operation config and packs the rows into a response message.
 * execute first finds the SQL. It then either removes paging for an all-records operation or
 * appends the table's sort order. It attaches a map-based row mapper unless the caller is
 * SAIS_MVC, and optionally rewrites the SQL through a data-permission processor. Finally it runs
 * the query with the request map as bind parameters. The rows and the total row count go back
 * under keys that depend on the client call type.
 */
package com.allevel.jcdp.soa.querySrv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.common.DataPermission;
import com.allevel.jcdp.common.IDataPermProcessor;
import com.allevel.jcdp.common.QueryPageControl;
import com.allevel.jcdp.common.UserToken;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.dao.QueryUtil;
import com.allevel.jcdp.dao.Record2Map;
import com.allevel.jcdp.soa.exception.RetCodeException;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.ServiceManager;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;

import java.util.Map;

/**
 * 针对DataObject的数据查询操作类
 * 
 * 
 */
public class QueryRecordListSrv extends BaseQuerySrv {
	/**
	 * 用于查询数据库
	 * 
	 * <br>需要从OperationConfig中获取的参数：
	 * <br>		QuerySql
	 * <br>		InfoTag
	 * 
	 */
	public ISrvMsg execute(ISrvMsg reqMsg, OperationConfig opConfig)
			throws Exception {
		//服务调用时指定的类型(全部查询和分页查询)
		String optType = opConfig.getImplType();
		//从请求中取得:页码,每页记录数
		PageModel pageModel = QueryUtil.getPageModelByECTable(reqMsg);
		//把请求数据封装到一个Map中,用于查询条件的替换
		Map params = reqMsg.toMap();
		//从请求中获取 AUTH, XML, 标签中指定的sql语句
		String querySQL = QueryUtil.findSQL(reqMsg, opConfig);
		//如果没有指定SQL语句,则抛出异常
		if (querySQL == null) {
			// A missing SQL aborts with return code GNR_QUR_NO_SQL before any query runs.
			throw new RetCodeException("GNR_QUR_NO_SQL");
		}

		// A page size of -1 asks the DAO for every row. The sort order is only appended in the
		// paged branch.
		if (ServiceManager.OPT_TYPE_ALL_QUERY.equals(optType)) {
			//将页面大小设置为-1,表示查询全部记录
			pageModel.setPageSize(-1);
		} else {
			//给sql语句增加排序条件
			querySQL = QueryUtil.addECTableOrderStr(querySQL, reqMsg);
		}

		//设置返回结果的组装方法
		String type = reqMsg.getValue("CLIENT_CALL_TYPE");
		//如果是mvc,就不简单的封装为map
		if (!"SAIS_MVC".equals(type)) {
			Record2Map rowMapper = new Record2Map();//生成查询结果组装类
			// The mapper tag joins the operation name and the info tag; for example, list and rows
			// give list_rows_map.
			rowMapper.setTagName(opConfig.getOptName() + "_"
					+ opConfig.getInfoTag() + "_map");
			pageModel.setRowMapper(rowMapper);
		}

		/**
		 * 如果划定了数据权限范围,则过滤sql语句
		 * 根据form中提交的功能代码，查询角色对应功能，识别出对应的数据查询条件的SQL段，修改sql语句
		 */
		//使用的用户信息
		UserToken userToken = reqMsg.getUserToken();
		//前台需设置相应的过滤标识和功能标识
		String funcCode = reqMsg.getValue("EP_DATA_AUTH_funcCode");
		//新的过滤方法可以根据功能权限来设置
		if (funcCode != null) {
			// Runs only when the request carries EP_DATA_AUTH_funcCode. The processor bean
			// receives the SQL after the ordering step, and its filtered SQL replaces the query.
			IDataPermProcessor proc = (IDataPermProcessor) BeanFactory
					.getBean("ICGDataPermProcessor");
			// 按传入的用户信息和SQL生成过滤SQL,生成符合权限的SQL语句
			DataPermission permission = proc.getDataPermission(userToken,
					funcCode, querySQL);
			querySQL = permission.getFilteredSql();

			log.debug("Data Auth FuncCode:" + funcCode);
		}

		//在DAO中用参数完善SQL(参数值以绑定参数传入)并执行,将分页请求,映射方法作为参数传入
		PageModel result = dao.queryRecordsByParamSQL(querySQL, params, pageModel);
		//生成返回消息
		ISrvMsg resMsg = SrvMsgUtil.createResponseMsg(reqMsg);

		//结果组装方法
		if ("SAIS_MVC".equals(type)) {//泛型生成数据，没有封装
			// The key mirrors the mapper setup. SAIS_MVC callers read the info tag, and other
			// callers read optName_infoTag, for example list_rows.
			resMsg.setValue(opConfig.getInfoTag(), result.getData());
		} else {//是通过封装成map的形式(已经在返回实体里面做了封装)
			resMsg.setValue(opConfig.getOptName() + "_"
					+ opConfig.getInfoTag(), result.getData());
		}
		//返回数据总数
		resMsg.setValue("totalRows", result.getTotalRow());

		return resMsg;
	}

	/**
	 * 从PageModel对象中抽取分页信息，填充QueryPageControl对象
	 * @param model
	 * @return
	 */
	private QueryPageControl getQueryPageControl(PageModel model) {
		// Copies the current page, page size, page count and total row count from a query result
		// into a page control object.
		QueryPageControl pageControl = new QueryPageControl();
		pageControl.setCurrPage(model.getCurrPage());
		pageControl.setPageSize(model.getPageSize());
		pageControl.setPageCount(model.getPageCount());
		pageControl.setTotalRow(model.getTotalRow());
		return pageControl;
	}

	/**
	 * 判断是否需要根据数据权限进行过滤
	 * @param dataP String
	 * @return boolean
	 */
	private boolean isToFilter(String dataP) {
		// Returns true only for the exact codes T, W, M or G, so null or lowercase input gives
		// false.
		String[] pars = { "T", "W", "M", "G" };
		for (int k = 0; k < pars.length; k++) {
			if (pars[k].equals(dataP)) {
				return true;
			}
		}

		return false;
	}

}
