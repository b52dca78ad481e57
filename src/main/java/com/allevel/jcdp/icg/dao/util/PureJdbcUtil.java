/*
 * Binds column descriptors to JDBC statement parameters, and builds a paging model from a request
 * message. fillPreparedStatement walks the column list in order and binds each entry by its JDBC
 * type. Text is converted to the target type, and blank text for numeric and date types is sent as
 * SQL NULL. getPageModelByParam reads the page number and page size from the request, falling back
 * to page 1 and to the configured default size. The two methods share no state.
 */
package com.allevel.jcdp.icg.dao.util;

import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ConfigHandler;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.util.DateTimeUtil;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * 内部使用的JDBC工具类
 * 只能在Gcdp内部类中使用
 * 
 */
public class PureJdbcUtil {

	/**
	 * 使用 以下方法即可：
	 * <pre>
	 * 1.获得Connection：  Connection conn=BeanFactory.getQueryJdbcDAO().getConnection();
	 * 2.在Connection上执行操作： 
	 *      PreparedStatement pStmt= conn.prepareStatement(sql);
	 *      fillPreparedStatement(pStmt, selCols); //在PreparedStatement上执行操作
	 * </pre>
	 * 
	 * @param pUpdateStmt
	 * @param selCols
	 * @throws SQLException
	 */
	public static void fillPreparedStatement(
			PreparedStatement pUpdateStmt, List<ColumnDesp> selCols)
			throws SQLException {
		// Parameter indexes are 1-based, so index j binds list element j-1. The list order must
		// match the placeholder order in the SQL; for example, three columns fill placeholders 1,
		// 2 and 3.
		for (int j = 1; j <= selCols.size(); j++) {
			ColumnDesp colDesp = selCols.get(j - 1);
			// 如果该列是二进制的文件，如Blob类型
			if (colDesp.isBytesField()) {
				// Byte columns are handled before the type switch, so their declared type is
				// ignored and a null array is bound as a BLOB NULL.
				if (colDesp.getBytes() == null) {
					pUpdateStmt.setNull(j, Types.BLOB);
				} else {
					pUpdateStmt.setBytes(j, colDesp.getBytes());
				}
				continue;
			}
			switch (colDesp.getType()) {
			case Types.CHAR:
			case Types.LONGVARCHAR:
			case Types.VARCHAR:
				// Text types keep an empty or blank string as is; only a null value is bound as
				// NULL.
				if (colDesp.getValue() == null)
					pUpdateStmt.setNull(j, Types.CHAR);
				else
					pUpdateStmt.setString(j, colDesp.getValue());
				break;
			case Types.INTEGER:
				// For numeric and date types, a blank value such as "  " becomes NULL and any
				// other text must parse. For example, "42" binds 42, while "4.2" throws
				// NumberFormatException here.
				if (colDesp.getValue() == null || "".equals(colDesp.getValue().trim()))
					pUpdateStmt.setNull(j, Types.INTEGER);
				else
					pUpdateStmt.setInt(j, Integer.parseInt(colDesp.getValue()));
				break;
			case Types.DOUBLE:
				if (colDesp.getValue() == null || "".equals(colDesp.getValue().trim()))
					pUpdateStmt.setNull(j, Types.DOUBLE);
				else
					pUpdateStmt.setDouble(j, Double
							.parseDouble(colDesp.getValue()));
				break;
			case Types.FLOAT:
				if (colDesp.getValue() == null || "".equals(colDesp.getValue().trim()))
					pUpdateStmt.setNull(j, Types.FLOAT);
				else
					pUpdateStmt.setFloat(j, Float.parseFloat(colDesp
							.getValue()));

				break;
			case Types.TIMESTAMP:
			case Types.DATE:
				// Both TIMESTAMP and DATE columns are bound as a Timestamp parsed from the text by
				// DateTimeUtil.
				if (colDesp.getValue() == null || "".equals(colDesp.getValue().trim()))
					pUpdateStmt.setNull(j, Types.DATE);
				else
					pUpdateStmt.setTimestamp(j, DateTimeUtil
							.getTimestamp(colDesp.getValue()));
				break;
			case Types.DECIMAL:
				if (colDesp.getValue() == null || "".equals(colDesp.getValue().trim()))
					pUpdateStmt.setNull(j, Types.DECIMAL);
				else
					pUpdateStmt.setBigDecimal(j, new BigDecimal(colDesp.getValue()));
				break;
			// Any other type, for example BIGINT, receives the raw string, including null, through
			// setString.
			default: // 数值等其他类型以字符串传入，由驱动转换
				pUpdateStmt.setString(j, colDesp.getValue());
			}
		}
	}

	/**
	 * 获取分页信息
	 * 
	 * @param reqMsg
	 * @return
	 */
	public static PageModel getPageModelByParam(ISrvMsg reqMsg) throws Exception {
		String currentPage = reqMsg.getValue("currentPage");
		// A missing or blank page number means the first page.
		if (currentPage == null || currentPage.trim().equals("")) {
			currentPage = "1";
		}

		//取用户界面设置的pageSize
		String pageSize = reqMsg.getValue("pageSize");
		//如果pageSize为空，取缺省设置
		if (pageSize == null || pageSize.trim().equals("")) {
			ConfigHandler cfgHd = ConfigFactory.getCfgHandler();
			pageSize = cfgHd.getSingleNodeValue("//pagination/pageSize");
		}

		PageModel param = new PageModel();
		// Both values must be integer text, because Integer.parseInt throws NumberFormatException
		// for input such as "abc".
		param.setCurrPage(Integer.parseInt(currentPage));
		param.setPageSize(Integer.parseInt(pageSize));
		return param;
	}

}
