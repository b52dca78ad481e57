package com.allevel.jcdp.web.rad.page;

import static org.junit.Assert.*;

import com.allevel.jcdp.web.rad.util.RADConst;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class QueryListPagerTest {

	@Test
	public void answersFromRequestAndDefinition() throws Exception {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("w", "30");
		params.put("action", "view");
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, m, args) -> {
					if (m.getName().equals("getParameter"))
						return params.get(args[0]);
					if (m.getName().equals("isUserInRole"))
						return "edit".equals(args[0]);
					return null;
				});
		QueryListPager p = new QueryListPager(req, new StringWriter(),
				EditPagerTest.page("<page listType='List2Sel'><queryCdt/></page>"));
		assertEquals(RADConst.LISTTYPE.List2Sel, p.getListType());
		assertTrue(p.hasQueryCdts());
		assertEquals("30px ${h}", p.replaceListExp("${w}px ${h}"));
		assertNull(p.replaceListExp(null));
		assertTrue(p.hasAuth("edit"));
		assertFalse(p.hasAuth("delete"));
		assertTrue(p.isViewAction());
		assertFalse(p.isToJspRequest());

		QueryListPager other = new QueryListPager(req, new StringWriter(), EditPagerTest.page("<page listType='List'/>"));
		assertNull(other.getListType());
		assertFalse(other.hasQueryCdts());
	}
}
