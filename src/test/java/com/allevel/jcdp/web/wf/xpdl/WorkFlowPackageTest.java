/*
 * Checks the XPDL that the wf.xpdl builder classes write. The first test captures test.main's
 * output as UTF-8 and queries it with XPath. The second builds a small Activities list directly
 * and inspects the dom4j elements it appends to a given parent. Between them they cover the
 * package header, activity modes, transitions, participants and data fields, and what is left out
 * when optional parts are unset.
 */
package com.allevel.jcdp.web.wf.xpdl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class WorkFlowPackageTest {

	@Test
	public void testMainPrintsPackage() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			test.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// trim drops the whitespace printed around the document so parseText starts at the XML
		// itself.
		Document d = DocumentHelper.parseText(out.toString("UTF-8").trim());
		String p = "/Package/WorkflowProcesses/WorkflowProcess/";
		assertEquals("0.2", d.valueOf("/Package/PackageHeader/XPDLVersion"));
		assertEquals("test1", d.valueOf(p + "ProcessHeader/Description"));
		assertEquals("Manual", d.valueOf(p + "Activities/Activity[@Id='id1']/FinishMode"));
		assertEquals(1, d.selectNodes(p + "Activities/Activity/BlockActivity").size());
		// Exactly four ExtendedAttribute entries are expected in the base groups across all
		// activities.
		assertEquals(4, d.selectNodes(p + "Activities/Activity/ExtendedAttributes"
				+ "/nodeAttribute[@type='base']/ExtendedAttribute").size());
		String t = p + "Transitions/Transition[@Id='id321']/";
		// From and To are joined with -> so a single assertion checks both ends of the transition.
		assertEquals("formsa->dsa", d.valueOf(t + "@From") + "->" + d.valueOf(t + "@To"));
		assertEquals("x>2000", d.valueOf(t + "Condition"));
		assertEquals("test1", d.valueOf(t + "Description"));
		assertEquals("37", d.valueOf(t + "ExtendedAttributes/nodeAttribute"
				+ "/ExtendedAttribute[@Name='bounds.x']/@Value"));
		assertEquals("HUMAN", d.valueOf(p + "Participants/Participant[@Id='idsa']"
				+ "/ParticipantType/@Type"));
		assertEquals("description", d.valueOf(p + "Participants/Participant/Description"));
		assertNotNull(d.selectSingleNode(p + "ProcessHeader/WaitingTime"));
		// Two data fields share the id sda, and both must be marked as arrays.
		assertEquals(2, d.selectNodes(p + "DataFields/DataField[@Id='sda'][@IsArray='true']").size());
		assertEquals("sa", d.valueOf(p + "DataFields/DataField/InitialValue"));
		assertEquals("STRING", d.valueOf(p + "DataFields/DataField/DataType"));
	}

	/** Mode elements, optional Icon, empty containers and the default data field. */
	@Test
	public void activityModesOptionalPartsAndDefaults() {
		Element root = DocumentHelper.createElement("r");
		WfObjectList list = new WfObjectList("Activities");
		Activity impl = new Activity();
		// isImplementationActivity and isRouteActivity set each activity's mode, seen below as an
		// Implementation child on the first and a Route child on the second.
		impl.isImplementationActivity("app");
		impl.setIcon("i.gif");
		Activity route = new Activity();
		route.isRouteActivity();
		list.addSubElement(impl);
		list.addSubElement(route);
		DataField field = new DataField();
		list.addSubElement(field);
		// The parent is set before createXPDL because the list appends its element to that parent,
		// where the test reads it back from root.
		list.setParentElement(root);
		list.createXPDL();
		Element a = root.element("Activities");
		Element first = (Element) a.elements("Activity").get(0);
		Element second = (Element) a.elements("Activity").get(1);
		assertEquals("app", first.elementText("Implementation"));
		assertEquals("i.gif", first.elementText("Icon"));
		assertNull(first.element("BlockActivity"));
		assertNotNull(second.element("Route"));
		assertNull(second.element("Icon"));
		// An activity with no extended attributes writes no ExtendedAttributes element at all.
		assertNull(second.element("ExtendedAttributes"));
		// A DataField with nothing set still writes IsArray as false.
		assertEquals("false", a.element("DataField").attributeValue("IsArray"));
	}
}
