/*
 * Renders a query list page through the inherited pager, printing configuration-driven output in a
 * fixed order: printHeader, then printBody, which adds optional query conditions and then the list
 * rows. printHeader caches the pager cast to QueryListPager in listPager, and printBody and
 * printListRows read that field, so printHeader must run first. printListRows calls
 * printAuthButtons for buttons whose enable flag depends on pager.hasAuth, and calls
 * printSelectButton only when the list type is List2Sel. Each column of the list comes from a
 * configuration node whose attributes are put through pager.replaceListExp before being written.
 */
package com.allevel.jcdp.web.rad.template.cute;

import com.allevel.jcdp.cfg.ICfgNode;
import com.allevel.jcdp.web.rad.page.QueryListPager;
import com.allevel.jcdp.web.rad.template.BaseTmpt;
import com.allevel.jcdp.web.rad.util.RADConst;

import java.io.IOException;
import java.util.List;

import unnamed.Strings;

/**
 * <ul>
 * <li>Description:列表基类</li>
 * </ul>
 */
public class CuteListTmpt extends BaseTmpt {
	/**
	 * The same object as the inherited pager, seen as a QueryListPager; it stays null until
	 * printHeader assigns it, so printBody called first would fail with a NullPointerException on
	 * listPager.
	 */
	private QueryListPager listPager;

	/**
	 * Sets defaults for the open type and condition type fields inherited from BaseTmpt; a
	 * subclass constructor can overwrite them after the implicit super() call.
	 */
	public CuteListTmpt() {
		this.open_type = RADConst.PAGER_OPEN_TYPE.POP; // 默认为新窗口打开
		this.cdt_type = RADConst.QUERY_CDT_TYPE.SELECT;// 默认为select查询选择
	}

	/**
	 * Called only from printListRows for List2Sel lists; the sixth fragment embeds
	 * getWindowCloseFunc(), so an override of that method changes what this button writes.
	 */
	protected void printSelectButton() throws IOException {
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt("") + getWindowCloseFunc() + Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
	}

	/**
	 * Overrides the BaseTmpt hook with a fixed string and does not depend on pager state.
	 */
	@Override
	public String getParentRefreshFunc() {
		return Strings.decrypt("");
	}

	/**
	 * Returns fixed text that printSelectButton splices into its output, so changing it also
	 * changes the select button.
	 */
	@Override
	public String getWindowCloseFunc() {
		return Strings.decrypt("");
	}
	
	public void printHeader() throws IOException {
		// Throws ClassCastException if the pager is not a QueryListPager; assigning here is what
		// makes listPager usable in printBody.
		listPager = (QueryListPager) this.pager;
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        // This fragment is written only for requests that pager.isToJspRequest() reports as JSP
        // requests; the rest of the header does not depend on it.
        if (pager.isToJspRequest()) {
        	pager.print(Strings.decrypt(""));
        }   		
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(pager.getContextPath());
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(pager.getContextPath());
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(pager.getContextPath());
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        	// The pager writes its own script at this point, after the context-path fragments
        	// above and before the seven fragments below, each of which wraps the context path.
        	pager.printPagerScript();
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
        pager.print(Strings.decrypt("") + pager.getContextPath() + Strings.decrypt(""));
	}

	/**
	 * Writes only fixed text and reads no state; printBody calls it only when
	 * listPager.hasQueryCdts() is true.
	 */
	private void printQueryCdts() throws IOException
	{
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
	}
	
	/**
	 * 打印列表页面
	 * @throws IOException
	 */
	private void printListRows() throws IOException
	{
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		// Authorized buttons are written between fixed fragments, and the select button follows
		// them for List2Sel lists.
		printAuthButtons();
		pager.print(Strings.decrypt(""));
		if (listPager.getListType() == RADConst.LISTTYPE.List2Sel)
		{
			printSelectButton();
		}
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		// Each node returned here becomes exactly one fragment written by the loop below, in list
		// order.
		List list = pager.getTlHd().selectNodes(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		for (int i = 0; i < list.size(); i++) {
			ICfgNode att = (ICfgNode) list.get(i);
			String widthStr = att.getAttrValue(Strings.decrypt(""));
			// The width value is expanded through replaceListExp, and the result newStr is also
			// reused below to choose the cell content.
			String newStr = pager.replaceListExp(widthStr);
			StringBuffer attBuf = new StringBuffer(Strings.decrypt("") + newStr + Strings.decrypt(""));
			
			// The align part is appended only when the node has that attribute, after its value is
			// expanded the same way as the width.
			String alignStr = att.getAttrValue(Strings.decrypt(""));
			if (alignStr != null) {
				String alignStrNew = pager.replaceListExp(alignStr);
				attBuf.append(Strings.decrypt("") + alignStrNew + Strings.decrypt(""));
			}
			if (att.getAttrValue(Strings.decrypt("")) != null) {
				attBuf.append(Strings.decrypt("") + att.getAttrValue(Strings.decrypt("")) + Strings.decrypt(""));
				// When the attribute equals either of two fixed values, one more fixed fragment is
				// appended after it.
				if (Strings.decrypt("").equals(att.getAttrValue(Strings.decrypt(""))) || Strings.decrypt("").equals(att.getAttrValue(Strings.decrypt(""))))
					attBuf.append(Strings.decrypt(""));
			}
			if (att.getAttrValue(Strings.decrypt("")) != null)
				attBuf.append(Strings.decrypt("") + att.getAttrValue(Strings.decrypt("")) + Strings.decrypt(""));

			if (att.getAttrValue(Strings.decrypt("")) != null) {
				attBuf.append(Strings.decrypt("") + att.getAttrValue(Strings.decrypt("")) + Strings.decrypt(""));
			}

			attBuf.append(Strings.decrypt(""));

			// indexOf(...) > 0 needs both markers to appear after position 0, so a marker at the
			// very start of newStr (indexOf 0) or missing (-1) falls through to the node's own
			// value; a null newStr also takes the else branch.
			if ((newStr != null) && (newStr.indexOf(Strings.decrypt("")) > 0) && (newStr.indexOf(Strings.decrypt("")) > 0)) {
				attBuf.append(Strings.decrypt(""));
			} else {
				attBuf.append(att.getValue());
			}

			attBuf.append(Strings.decrypt(""));
			pager.print(attBuf.toString());
		}

		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
		pager.print(Strings.decrypt(""));
	}
	
	private void printAuthButtons() throws IOException
	{
		List list;
		// The list comes from the pager's template handle; a null or empty list writes no buttons
		// at all.
		if ((list = this.pager.getTlHd().selectNodes(Strings.decrypt(""))) == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); ++i) {
			ICfgNode curBtn = (ICfgNode) list.get(i);
			String authTag = curBtn.getAttrValue(Strings.decrypt(""));
			// The flag keeps its default unless authTag is non-blank after trim and
			// hasAuth(authTag) returns false; a button with no auth tag always keeps the default
			// flag.
			String enableFlag = Strings.decrypt("");
			if ((authTag != null) && (!Strings.decrypt("").equals(authTag.trim()))) {
				if (!this.pager.hasAuth(authTag))
					enableFlag = Strings.decrypt("");
			}
			// The four fixed kinds are tested in order and the first match wins; a node whose
			// attribute matches none of them, including a missing attribute, goes to the generic
			// branch.
			if (Strings.decrypt("").equals(curBtn.getAttrValue(Strings.decrypt(""))))
				pager.print(Strings.decrypt("") + enableFlag + Strings.decrypt(""));
			else if (Strings.decrypt("").equals(curBtn.getAttrValue(Strings.decrypt(""))))
				pager.print(Strings.decrypt("") + enableFlag + Strings.decrypt(""));
			else if (Strings.decrypt("").equals(curBtn.getAttrValue(Strings.decrypt(""))))
				pager.print(Strings.decrypt("") + enableFlag + Strings.decrypt(""));
			else if (Strings.decrypt("").equals(curBtn.getAttrValue(Strings.decrypt(""))))
				pager.print(Strings.decrypt("") + enableFlag + Strings.decrypt(""));
			else {
				// The generic button writes one of its own attribute values and the loop index i,
				// so two generic buttons with the same configuration still differ by position, for
				// example 0 and 1.
				pager.print(Strings.decrypt("") + enableFlag + Strings.decrypt("") + curBtn.getAttrValue(Strings.decrypt("")) + Strings.decrypt("") + i + Strings.decrypt(""));
			}
		}
	}
	
	/**
	 * Depends on listPager having been set by printHeader; it writes one line, the query
	 * conditions when present, the list rows, and then three closing fragments.
	 */
	@Override
	public void printBody() throws IOException {
		pager.println(Strings.decrypt(""));
        if (listPager.hasQueryCdts())
        	printQueryCdts();
        printListRows();
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
        pager.print(Strings.decrypt(""));
	}

}
