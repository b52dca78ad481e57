/*
 * Extends the edit page for compound objects. The submit area matches the parent's, but the close
 * fragment embeds getWindowCloseFunc. printItemsTable writes a column table sized from the popup
 * dimensions. Headings and cells come from nodes selected in the pager's configuration, and the
 * first node is handled apart from the rest. It relies on editPager being set by the inherited
 * printHeader.
 */
package com.allevel.jcdp.web.rad.template.cute;

import com.allevel.jcdp.cfg.ICfgNode;
import com.allevel.jcdp.web.rad.util.RADConst;

import java.io.IOException;
import java.util.List;

import unnamed.a;

/**
 * 复合对象弹出编辑
 */
public class CuteCmpxCRUTmpt extends CuteCRUTmpt {

	protected void printSubmitButtons() throws IOException {
		pager.println(a.a(""));
		pager.print(a.a(""));
		if (pager.isComplexAction()) {
			pager.println(a.a(""));
			pager.println(a.a(""));
			pager.println(a.a(""));

			pager.println(a.a(""));
			pager.println(a.a(""));

			pager.println(a.a(""));
			pager.println(a.a(""));
		}
		pager.print(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		if (!pager.isViewAction()) {
			pager.print(a.a(""));
		}
		if (!editPager.isNoCloseButton()) {
			// Because of dynamic dispatch, a further subclass that overrides getWindowCloseFunc
			// also changes this fragment.
			pager
					.print(a.a("") + getWindowCloseFunc() + a.a(""));
		}
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.println(a.a(""));
	}

	public String getWindowCloseFunc() {
		return a.a("");
	}

	protected void printItemsTable() throws IOException {
		String popSize = editPager.getPopSize();
		int tableHeight = RADConst.POP_WINDOW_HEIGHT;
		// The height is read only when the separator appears after position 0, and the text after
		// it must be an integer or parseInt throws NumberFormatException. A null popSize keeps the
		// POP_WINDOW_HEIGHT default.
		if (popSize != null && popSize.indexOf(a.a("")) > 0) {
			tableHeight = Integer.parseInt(popSize.substring(popSize
					.indexOf(a.a("")) + 1));
		}
		List cols = pager.getTlHd().selectNodes(a.a(""));
		pager.println(a.a(""));
		// With a height of 600 and a CRU table height of 200, this prints 600 - 150 - 200 = 250;
		// nothing keeps the result from going negative.
		pager.println(a.a("") + (tableHeight - 150 - pager.getCruTableHeight())
				+ a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		// The loop starts at 1, so the first node gets no heading.
		for (int i = 1; i < cols.size(); i++) {
			ICfgNode col = (ICfgNode) cols.get(i);
			pager.println(a.a("")
					+ col.getValue() + a.a(""));
		}
		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		for (int i = 0; i < cols.size(); i++) {
			ICfgNode col = (ICfgNode) cols.get(i);
			// The first node contributes only one attribute, inside its own fragments, and skips
			// the shared cell format.
			if (i == 0) {
				pager
						.println(a.a("")
								+ col.getAttrValue(a.a("")) + a.a(""));
				continue;
			}
			String cn = col.getAttrValue(a.a(""));
			// A missing attribute falls back to a fixed value instead of printing "null".
			if (cn == null)
				cn = a.a("");
			pager.println(a.a("")
					+ cn + a.a("") + col.getAttrValue(a.a(""))
					+ a.a(""));
		}
		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
	}

	public String getParentRefreshFunc() {
		return a.a("");
	}
}
