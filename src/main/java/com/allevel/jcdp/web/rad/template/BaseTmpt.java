package com.allevel.jcdp.web.rad.template;

import com.allevel.jcdp.web.rad.page.BasePager;
import com.allevel.jcdp.web.rad.util.RADConst;

import java.io.IOException;

/**
 * 页面模板基类：由页面输出器调用，先 printHeader 再 printBody
 */
public abstract class BaseTmpt {
	/** 当前页面的输出器 */
	protected BasePager pager;

	/** 页面打开方式 */
	protected RADConst.PAGER_OPEN_TYPE open_type;

	/** 查询条件的输入方式 */
	protected RADConst.QUERY_CDT_TYPE cdt_type;

	public void setPager(BasePager pager) {
		this.pager = pager;
	}

	/**
	 * 打印页头
	 * @throws IOException
	 */
	public abstract void printHeader() throws IOException;

	/**
	 * 打印页面主体
	 * @throws IOException
	 */
	public abstract void printBody() throws IOException;

	/**
	 * @return 刷新父窗口的脚本
	 */
	public abstract String getParentRefreshFunc();

	/**
	 * @return 关闭窗口的脚本
	 */
	public abstract String getWindowCloseFunc();
}
