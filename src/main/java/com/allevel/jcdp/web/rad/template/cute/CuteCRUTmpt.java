/*
 * Renders an edit page through the inherited pager, writing fixed text fragments mixed with a few
 * values taken from the pager and its configuration. printHeader must run first. It casts the
 * pager to EditPager and stores it in editPager, which printBody and printSubmitButtons read, so
 * calling them earlier throws a NullPointerException. printBody picks its sections from the edit
 * pager's flags and hands two of them to printItemsTable and printSubmitButtons, which subclasses
 * override.
 */
package com.allevel.jcdp.web.rad.template.cute;

import com.allevel.jcdp.web.rad.page.EditPager;
import com.allevel.jcdp.web.rad.template.DefaultCRUTmpt;

import java.io.IOException;

import unnamed.a;

/**
 * CRU Page 模板
 */
public class CuteCRUTmpt extends DefaultCRUTmpt {
	/**
	 * Holds the same object as pager, cast once in printHeader; it stays null until printHeader
	 * has run.
	 */
	protected EditPager editPager;

	/**
	 * Sections are written in a fixed order. Only the page head and the items table depend on
	 * isComplexAction, and the submit area is skipped when isNoSubmitButton is true.
	 */
	public void printBody() throws IOException {
		// 菜单
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));

		pager.print(a.a(""));

		pager.println(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));

		pager.print(a.a(""));
		pager.print(a.a(""));

		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));

		// 页头
		if (editPager.isComplexAction()) {
			// The head embeds the single value that the pager's configuration returns for the
			// given query, placed between two fixed fragments.
			pager.println(a.a("") + pager.getTlHd().getSingleNodeValue(a.a(""))
					+ a.a(""));
		}

		// top table header
		pager.print(a.a(""));
		pager.print(a.a(""));

		// 子集合表格
		if (editPager.isComplexAction()) {
			// This is a no-op in this class; CuteCmpxCRUTmpt overrides it to write a column table.
			printItemsTable();
		}

		// 提交按钮
		if (!editPager.isNoSubmitButton()) {
			printSubmitButtons();
		}
		// 右下角
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));

		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));

		// right bottom table end
		pager.print(a.a(""));
		pager.print(a.a(""));
	}

	public String getWindowCloseFunc() {
		return a.a("");
	}

	/**
	 * Because this hook is empty, plain edit pages print nothing between the table header and the
	 * buttons.
	 */
	protected void printItemsTable() throws IOException {
	}

	public String getParentRefreshFunc() {
		return a.a("");
	}

	protected void printSubmitButtons() throws IOException {
		pager.println(a.a(""));
		pager.print(a.a(""));
		// After printHeader, pager and editPager are the same object, so this check agrees with
		// the one in printBody.
		if (pager.isComplexAction()) {
			pager.println(a.a(""));
			pager.println(a.a(""));
			pager.println(a.a(""));

			pager.println(a.a(""));
			pager.println(a.a(""));

			pager.println(a.a(""));
			pager.println(a.a(""));
		}
		pager.println(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		// In view mode this fragment is left out, and the close fragment below is also dropped
		// when isNoCloseButton is true.
		if (!pager.isViewAction()) {
			pager.print(a.a(""));
		}
		if (!editPager.isNoCloseButton()) {
			pager.print(a.a(""));
		}
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.print(a.a(""));
		pager.println(a.a(""));
	}

	public void printHeader() throws IOException {
		// Throws ClassCastException if the pager is not an EditPager; the other methods depend on
		// this assignment.
		editPager = (EditPager) pager;

		pager.println(a.a(""));
		pager.println(a.a(""));
		pager.println(a.a(""));
		// The context path is spliced between fixed fragments, so this output follows the
		// application's context root.
		pager.println(a.a("") + pager.getContextPath()
				+ a.a(""));
		pager.println(a.a("") + pager.getContextPath()
				+ a.a(""));
		pager.println(a.a("") + pager.getContextPath()
				+ a.a(""));
		pager.print(a.a(""));
		pager.print(pager.getContextPath() + a.a(""));
		pager.print(a.a(""));
		// The pager's own script output sits between the fixed fragments written before and after
		// it.
		pager.printPagerScript();
		pager.println(a.a(""));
	}
}
