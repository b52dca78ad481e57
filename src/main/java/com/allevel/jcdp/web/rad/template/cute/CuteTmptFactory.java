/*
 * Maps each template kind to its Cute implementation and returns a new instance on every call.
 * createListTmpt, createList2LinkTmpt, createEntityAndItemsTmpt and createList2SelectTmpt all
 * return CuteListTmpt.
 */
package com.allevel.jcdp.web.rad.template.cute;

import com.allevel.jcdp.web.rad.template.BaseTmpt;
import com.allevel.jcdp.web.rad.template.BaseTmptFactory;

/**
 * Cute 风格模板工厂
 */
public class CuteTmptFactory extends BaseTmptFactory {

	public BaseTmpt createListTmpt() {
		return new CuteListTmpt();
	}

	public BaseTmpt createCRUTmpt() {
		// The returned template needs an EditPager, because its printHeader casts the pager.
		return new CuteCRUTmpt();
	}

	public BaseTmpt createCmpxCRUTmpt() {
		return new CuteCmpxCRUTmpt();
	}

	public BaseTmpt createList2LinkTmpt() {
		return new CuteListTmpt();
	}

	public BaseTmpt createEntityAndItemsTmpt() {
		return new CuteListTmpt();
	}

	public BaseTmpt createList2SelectTmpt() {
		return new CuteListTmpt();
	}

}
