/*
 * Edit page writer that adds reads of the two button flags and the popup size from the page
 * definition.
 */
package com.allevel.jcdp.web.rad.page;

import com.allevel.jcdp.cfg.ICfgNode;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * 编辑页面输出器。页面定义节点上的属性：popSize 弹出窗口大小，
 * noSubmitButton="true" 不显示提交按钮，noCloseButton="true" 不显示关闭按钮。
 */
public class EditPager extends BasePager {

	public EditPager(HttpServletRequest request, Writer out, ICfgNode tlHd) {
		super(request, out, tlHd);
	}

	public boolean isNoSubmitButton() {
		return "true".equals(tlHd.getAttrValue("noSubmitButton"));
	}

	/**
	 * Only the exact text true returns true; a missing attribute or any other value returns false.
	 */
	public boolean isNoCloseButton() {
		return "true".equals(tlHd.getAttrValue("noCloseButton"));
	}

	/**
	 * @return 弹出窗口大小(宽与高)，未定义时为null
	 */
	public String getPopSize() {
		return tlHd.getAttrValue("popSize");
	}
}
