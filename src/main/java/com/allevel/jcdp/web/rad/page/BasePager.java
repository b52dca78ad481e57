/*
 * Base for objects that write one page for one request. Templates print through it and ask it
 * about the page definition node and the request state. The request, writer and definition node
 * are fixed at construction and shared with subclasses. Flags such as complex, view and table
 * height are read fresh from the node or request on every call.
 */
package com.allevel.jcdp.web.rad.page;

import com.allevel.jcdp.cfg.ICfgNode;

import java.io.IOException;
import java.io.Writer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;

/**
 * 页面输出器基类：为一次请求输出一个页面，模板经由它打印并读取页面定义。
 * 页面定义节点上的属性：complex="true" 复合对象页面，cruTableHeight 编辑表格高度；
 * 其子节点 script 为页面脚本。请求参数 action=view 为查看。
 */
public abstract class BasePager {
	/** 查看动作 */
	public static final String VIEW_ACTION = "view";

	/** 列表表达式：${请求参数名} */
	private static final Pattern LIST_EXP = Pattern.compile("\\$\\{([^}]+)\\}");

	protected HttpServletRequest request;

	protected Writer out;

	/** 页面定义 */
	protected ICfgNode tlHd;

	public BasePager(HttpServletRequest request, Writer out, ICfgNode tlHd) {
		this.request = request;
		this.out = out;
		this.tlHd = tlHd;
	}

	public void print(String s) throws IOException {
		// String.valueOf turns a null argument into the text null.
		out.write(String.valueOf(s));
	}

	public void println(String s) throws IOException {
		print(s);
		out.write(System.getProperty("line.separator"));
	}

	public ICfgNode getTlHd() {
		return tlHd;
	}

	public String getContextPath() {
		return request.getContextPath();
	}

	/**
	 * 打印页面定义中的脚本
	 * @throws IOException
	 */
	public void printPagerScript() throws IOException {
		String script = tlHd.getSingleNodeValue("script");
		if (script != null) {
			println(script);
		}
	}

	/**
	 * @return 请求是否经转发到达JSP
	 */
	public boolean isToJspRequest() {
		// The servlet container sets this attribute only on a forwarded request, so a direct
		// request returns false.
		return request.getAttribute(RequestDispatcher.FORWARD_REQUEST_URI) != null;
	}

	/**
	 * 将表达式中的${name}替换为请求参数name的值，无此参数时保留原样
	 * @param exp 列表配置中的表达式
	 * @return 替换后的字符串
	 */
	public String replaceListExp(String exp) {
		if (exp == null) {
			return null;
		}
		Matcher m = LIST_EXP.matcher(exp);
		StringBuffer sb = new StringBuffer();
		// With parameter id=5, a=${id}&b=${x} becomes a=5&b=${x}. quoteReplacement keeps any $ or
		// backslash in a value literal.
		while (m.find()) {
			String value = request.getParameter(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * @param authTag 权限标识
	 * @return 当前用户是否拥有该权限
	 */
	public boolean hasAuth(String authTag) {
		return request.isUserInRole(authTag);
	}

	public boolean isComplexAction() {
		// Only the exact lower-case text true counts; TRUE or a missing attribute gives false.
		return "true".equals(tlHd.getAttrValue("complex"));
	}

	public boolean isViewAction() {
		return VIEW_ACTION.equals(request.getParameter("action"));
	}

	/**
	 * @return 编辑表格的高度，未定义时为0
	 */
	public int getCruTableHeight() {
		String height = tlHd.getAttrValue("cruTableHeight");
		// Surrounding spaces are trimmed, and non-numeric text throws NumberFormatException.
		return height == null ? 0 : Integer.parseInt(height.trim());
	}
}
