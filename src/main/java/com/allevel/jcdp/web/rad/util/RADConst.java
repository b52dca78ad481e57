package com.allevel.jcdp.web.rad.util;

/**
 * 快速开发页面模板用到的常量
 */
public class RADConst {
	/** 弹出窗口的默认高度 */
	public static final int POP_WINDOW_HEIGHT = 600;

	/** 页面打开方式 */
	public enum PAGER_OPEN_TYPE {
		POP // 新窗口打开
	}

	/** 查询条件的输入方式 */
	public enum QUERY_CDT_TYPE {
		SELECT // select查询选择
	}

	/** 列表类型 */
	public enum LISTTYPE {
		List2Sel // 列表选择
	}
}
