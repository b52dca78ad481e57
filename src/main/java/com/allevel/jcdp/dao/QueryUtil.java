/*
 * Helpers for the generic query service. They read paging and sort settings that the ECTable
 * component sends in a request message, and fill an SQL template by writing parameter values
 * straight into its text. fillParamString drops bracketed segments that stay unfilled, then
 * trimSQLString cleans up dangling AND, WHERE and ORDER BY. addECTableOrderStr replaces any
 * existing ORDER BY with the requested one.
 */
package com.allevel.jcdp.dao;

import com.allevel.jcdp.constant.GnrQuerySrvConstant;
import com.allevel.jcdp.soa.exception.RetCodeException;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查询服务辅助工具方法类
 * 
 * 
 */
public class QueryUtil {
	/**
	 * 根据组件传入参数进行分页参数的计算
	 * 
	 * @param reqMsg
	 * @return
	 * @throws Exception
	 */
	public static PageModel getPageModelByECTable(ISrvMsg reqMsg)
			throws Exception {
		// A missing page number defaults to 1 and a missing page size to the server default; a
		// non-numeric value makes Integer.parseInt throw NumberFormatException.
		PageModel pageModel = new PageModel();
		String SelectForm_p = reqMsg.getValue("SelectForm_p");
		// p =1
		if (SelectForm_p == null)
			SelectForm_p = "1";

		// 如果客户端没有传入,则采用服务端的默认参数
		String pageSize = reqMsg.getValue("SelectForm_crd");
		if (pageSize == null)
			pageSize = GnrQuerySrvConstant.DEFAULT_PAGE_SIZE;

		pageModel.setPageSize(Integer.parseInt(pageSize));
		pageModel.setCurrPage(Integer.parseInt(SelectForm_p));

		return pageModel;
	}

	/**
	 * 将排序字符串追加到SQL语句尾部 根据ECTABLE组件传入排序参数计算SQL排序字符串
	 * 
	 * @param sql
	 *            SQL
	 * @param reqMsg
	 *            ECTABLE传入参数
	 * @return 追加排序字符串后的SQL
	 * @throws Exception
	 */
	public static String addECTableOrderStr(String sql, ISrvMsg reqMsg)
			throws Exception {
		// Each key after the prefix names a field, e.g. SelectForm_s_name=desc. Keys are visited
		// in list order, and a later valid key or a later 'default' replaces what an earlier one
		// set, so at most one column is sorted.
		List<String> keys = reqMsg.getKeys("SelectForm_s_");
		String orderColumn = null;
		if ((keys != null) && (keys.size() > 0)) {
			for (int i = 0; i < keys.size(); i++) {
				String value = reqMsg.getValue(keys.get(i));
				if (value != null) {
					String key = keys.get(i);
					key = key.substring("SelectForm_s_".length());

					String columnName = FieldName2ColumnName.convert(key);

					// default 表示取消排序
					if (value.toLowerCase().equals("default"))
						orderColumn = null;
					// 只接受合法的列名和 ASC/DESC，防止拼入任意SQL
					else if (columnName != null && columnName.matches("[\\w.]+")
							&& value.toUpperCase().matches("ASC|DESC"))
						orderColumn = columnName + " " + value.toUpperCase();
				}
			}
		}

		// With no valid sort, the SQL is returned untouched and keeps its own ORDER BY.
		if (orderColumn == null)
			return sql;
		// An existing ORDER BY after position 0 is cut off, so the requested order replaces it
		// instead of adding a second clause.
		if (sql.indexOf("ORDER BY") > 0) {
			sql = sql.substring(0, sql.indexOf("ORDER BY"));
		}

		return sql + " ORDER BY " + orderColumn;
	}

	/**
	 * 根据提供的参数替换SQL模板中的参数字符串，生成最终SQL
	 * 
	 * @param paramString
	 *            参数SQL模板
	 * @param params
	 *            参数Map
	 * @return 生成的最终SQL
	 * @throws RetCodeException
	 */
	public static String fillParamString(String paramString, Map params)
			throws RetCodeException {
		// 依次用 /~!/ 和 : 作为参数前缀进行替换
		String[] paramFlags = new String[] { "/~!/", ":" };
		// Only the first prefix found after position 0 is processed. Values are cast to String and
		// written straight into the SQL, so a non-String value fails with ClassCastException.
		StringBuffer sql = new StringBuffer(paramString);

		for (int i = 0; i < paramFlags.length; i++) {
			String flag = paramFlags[i];
			if (sql.indexOf(flag) <= 0)
				continue;

			int begin = 0;
			int end = 0;
			int mid = 0;

			if (params != null) {
				// 替换所有出现的参数
				Iterator iter = params.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					if (params.get(key) == null)
						continue;
					Object value = params.get(key);
					// Every occurrence of prefix plus key is replaced by the value text; keys with
					// null values are skipped, so their bracketed segments are removed below.
					begin = sql.indexOf(flag + key);
					while (begin >= 0) {
						sql.replace(begin, begin + key.length() + flag.length(),
								(String) value);
						begin = sql.indexOf(flag + key);
					}
				}
			}

			// 参数已替换的删除方括号，仍含参数的删除整段方括号内容
			// 若最终串中不含[] 不进行此处理
			begin = sql.indexOf("[");
			// Same bracket rule as ParamSqlUtil: a segment still holding the prefix is deleted
			// whole, otherwise only its brackets go, and a prefix before the first '[' raises
			// SYS_QUERY_SRV_PARAM_EX.
			while (begin >= 0) { // 如果最靠前的[ 在最靠前的: 或 /~!/ 之后
				end = sql.indexOf("]");
				mid = sql.indexOf(flag);
				if ((mid != -1) && (mid < begin)) {
					throw new RetCodeException("SYS_QUERY_SRV_PARAM_EX");
				}
				if (mid > begin && mid < end) {
					sql = sql.delete(begin, end + 1);
				} else {
					sql = sql.delete(end, end + 1);
					sql = sql.delete(begin, begin + 1);
				}

				begin = sql.indexOf("[");
			}

			break;
		}

		return trimSQLString(sql.toString().trim());
	}

	/**
	 * 去掉SQL尾部字符串无用的ORDER BY AND WHERE字符串
	 * 
	 * @param sql
	 *            传入SQL
	 * @return 去掉ORDER BY AND WHERE后的SQL
	 */
	private static String trimSQLString(String sql) {
		// 修改参数替换后最终的sql拼写
		// ORDER BY放在末尾
		// 先去掉ORDER BY
		sql = sql.trim();
		if (sql.endsWith("ORDER BY")) {
			sql = sql.substring(0, sql.lastIndexOf("ORDER BY"));
		}

		String orderStr = null;
		if (sql.indexOf("ORDER BY") > 0) {
			orderStr = " " + sql.substring(sql.indexOf("ORDER BY"));
			sql = sql.substring(0, sql.indexOf("ORDER BY"));
		}
		sql = sql.trim();
		// Unlike ParamSqlUtil, AND and WHERE are matched only with a leading space.
		while (sql.endsWith(" AND")) {
			sql = sql.substring(0, sql.lastIndexOf(" AND"));
			sql = sql.trim();
		}

		sql = sql.trim();
		if (sql.endsWith(" WHERE")) {
			sql = sql.substring(0, sql.lastIndexOf(" WHERE"));
		}

		// 条件 where 与 第一个and之间存在 空串时 去除此and条件
		sql = sql.trim();
		// Removes an AND that directly follows WHERE: in 'FROM t WHERE  AND a=1' the text from the
		// space after WHERE up to the A of AND is blank, so ' AND' is deleted, giving 'FROM t
		// WHERE  a=1'.
		int begin = sql.indexOf(" WHERE ");
		if (begin > 0) {
			int end = sql.indexOf(" AND ");
			if (end > begin) {
				String str = sql.substring(begin + 6, end + 1);
				if ("".equals(str.trim())) { // 空串
					StringBuffer sb = new StringBuffer(sql);
					sb.delete(end, end + 4);
					sql = sb.toString();
				}
			}

		}

		if (orderStr != null) {
			sql += orderStr;
		}

		return sql;
	}

	public static String findSQL(ISrvMsg reqMsg, OperationConfig opConfig) {
		return opConfig.getQuerySql();
	}
}
