/*
 * Query list page writer that adds the list type and whether query conditions are defined.
 */
package com.allevel.jcdp.web.rad.page;

import com.allevel.jcdp.cfg.ICfgNode;
import com.allevel.jcdp.web.rad.util.RADConst;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * 查询列表页面输出器。页面定义节点上的属性 listType 为列表类型，
 * 子节点 queryCdt 为查询条件。
 */
public class QueryListPager extends BasePager {

	public QueryListPager(HttpServletRequest request, Writer out, ICfgNode tlHd) {
		super(request, out, tlHd);
	}

	/**
	 * @return 页面定义的列表类型，未定义或不认识时为null
	 */
	public RADConst.LISTTYPE getListType() {
		String type = tlHd.getAttrValue("listType");
		// Names match exactly and case-sensitively: List2Sel maps to its constant, while list2sel
		// or a missing attribute yields null.
		for (RADConst.LISTTYPE t : RADConst.LISTTYPE.values()) {
			if (t.name().equals(type)) {
				return t;
			}
		}
		return null;
	}

	public boolean hasQueryCdts() {
		return tlHd.selectSingleNode("queryCdt") != null;
	}
}
