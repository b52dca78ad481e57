package com.allevel.jcdp.web.rad.template;

/**
 * 编辑(CRU)页面模板基类，各风格的编辑页面模板由此扩展
 */
public abstract class DefaultCRUTmpt extends BaseTmpt {
}
