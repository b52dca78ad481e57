/*
 * Declares one creation method per page template kind; each style's concrete factory returns its
 * own BaseTmpt implementations.
 */
package com.allevel.jcdp.web.rad.template;

/**
 * 模板工厂基类，每种风格提供一个实现
 */
public abstract class BaseTmptFactory {

	public abstract BaseTmpt createListTmpt();

	public abstract BaseTmpt createCRUTmpt();

	public abstract BaseTmpt createCmpxCRUTmpt();

	public abstract BaseTmpt createList2LinkTmpt();

	public abstract BaseTmpt createEntityAndItemsTmpt();

	public abstract BaseTmpt createList2SelectTmpt();
}
