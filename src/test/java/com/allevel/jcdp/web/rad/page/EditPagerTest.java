package com.allevel.jcdp.web.rad.page;

import static org.junit.Assert.*;

import com.allevel.jcdp.cfg.ConfigHandler;
import com.allevel.jcdp.cfg.ICfgNode;

import java.io.StringWriter;

import org.dom4j.DocumentHelper;
import org.junit.Test;

public class EditPagerTest {

	static ICfgNode page(String xml) throws Exception {
		return new ConfigHandler(DocumentHelper.parseText(xml)).selectSingleNode("/page");
	}

	@Test
	public void answersFromPageDefinition() throws Exception {
		StringWriter out = new StringWriter();
		EditPager p = new EditPager(null, out, page("<page popSize='800*500' noSubmitButton='true'"
				+ " complex='true' cruTableHeight='120'><script>init()</script></page>"));
		assertEquals("800*500", p.getPopSize());
		assertTrue(p.isNoSubmitButton());
		assertFalse(p.isNoCloseButton());
		assertTrue(p.isComplexAction());
		assertEquals(120, p.getCruTableHeight());
		p.printPagerScript();
		assertEquals("init()", out.toString().trim());

		EditPager bare = new EditPager(null, new StringWriter(), page("<page/>"));
		assertNull(bare.getPopSize());
		assertFalse(bare.isComplexAction());
		assertEquals(0, bare.getCruTableHeight());
		bare.printPagerScript();
	}
}
