/*
 * Checks that WorkFlowParse.parseXPDL turns designer XML into an XPDL package named after its
 * second argument. The input is Activitie and Transition elements inside a flow root, built from
 * strings. Each test parses the input with JDOM, converts it and reparses the result with dom4j so
 * the checks can use XPath. The group helper writes one nodeAttribute holding an attributeId entry
 * and an attributeValue entry, which the converter reads as a typed group.
 */
package com.allevel.jcdp.web.wf.xpdl;

import static org.junit.Assert.*;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class WorkFlowParseTest {

	private static String group(String id, String value) {
		// The attributeId decides the group type written out, as the second test shows: UserID
		// becomes userid, Union_UserID isunion, SelfApprove isselfapprove and USERVIEW_UserID
		// userview.
		return "<nodeAttribute><ExtendedAttribute attributeName='attributeId'>" + id
				+ "</ExtendedAttribute><ExtendedAttribute attributeName='attributeValue'>"
				+ value + "</ExtendedAttribute></nodeAttribute>";
	}

	/**
	 * parseXPDL takes a JDOM document and the process name and returns XML text, which is parsed
	 * again so assertions can use XPath.
	 */
	private static Document parse(String body) throws Exception {
		String xml = new WorkFlowParse().parseXPDL(new SAXBuilder().build(
				new StringReader("<flow>" + body + "</flow>")), "proc");
		return DocumentHelper.parseText(xml);
	}

	private static String val(Document d, String xpath) {
		return d.valueOf(xpath);
	}

	@Test
	public void parsesDesignerXmlIntoXpdl() throws Exception {
		Document d = parse("<Activitie id='a1' name='Start' type='PEOPLES_NODE' xCoordinate='10'"
				+ " yCoordinate='20' width='30' height='40'><ExtendedAttributes>"
				+ group("UserID", "tom,jerry") + "</ExtendedAttributes></Activitie>"
				+ "<Activitie id='a2' name='End' type='FORK_NODE' xCoordinate='1' yCoordinate='2'"
				+ " width='3' height='4'><ExtendedAttributes/></Activitie>"
				+ "<Transition id='t1' name='go' from='a1' to='a2'/>");
		assertEquals("proc", val(d, "/Package/@Name"));
		// The package creation time and the process ValidTo are fixed values in the output, not
		// taken from the input.
		assertEquals("2009-01-12 10:17:33", val(d, "/Package/PackageHeader/Created"));
		String p = "/Package/WorkflowProcesses/WorkflowProcess/";
		assertEquals("2014-01-01Z", val(d, p + "ProcessHeader/ValidTo"));
		assertEquals(2, d.selectNodes(p + "Activities/Activity").size());
		String a1 = p + "Activities/Activity[@Id='a1']/";
		assertEquals("Start", val(d, a1 + "@Name"));
		assertEquals("PEOPLES_NODE", val(d, a1 + "Description"));
		// Each name in a UserID group's comma-separated value becomes a participant with id UserID
		// plus its index. The activity's Performer lists those ids joined by commas, so tom,jerry
		// gives UserID0,UserID1.
		assertEquals("UserID0,UserID1", val(d, a1 + "Performer"));
		// The Activitie's coordinates and size go into the base group as Name/Value pairs.
		assertEquals("10", val(d, a1 + "ExtendedAttributes/nodeAttribute[@type='base']"
				+ "/ExtendedAttribute[@Name='xCoordinate']/@Value"));
		assertEquals("tom,jerry", val(d, a1 + "ExtendedAttributes/nodeAttribute[@type='userid']"
				+ "/ExtendedAttribute[@Name='attributeValue']/@Value"));
		String a2 = p + "Activities/Activity[@Id='a2']/";
		assertEquals("4", val(d, a2 + "ExtendedAttributes/nodeAttribute[@type='base']"
				+ "/ExtendedAttribute[@Name='height']/@Value"));
		// An empty ExtendedAttributes element yields only the base group.
		assertEquals(1, d.selectNodes(a2 + "ExtendedAttributes/nodeAttribute").size());
		assertEquals("tom", val(d, p + "Participants/Participant[@Id='UserID0']/@Name"));
		assertEquals("HUMAN", val(d, p + "Participants/Participant[@Id='UserID1']"
				+ "/ParticipantType/@Type"));
		assertEquals("jerry", val(d, p + "Participants/Participant[@Id='UserID1']/@Name"));
		// concat joins From, To and Name so one check covers all three. The later paths without a
		// predicate pick the first transition, which is t1 here.
		assertEquals("a1>a2:go", val(d, "concat(" + p + "Transitions/Transition[@Id='t1']/@From,'>',"
				+ p + "Transitions/Transition/@To,':'," + p + "Transitions/Transition/@Name)"));
	}

	/**
	 * Group types follow the order USERVIEW, Union, SelfApprove, UserID; only a UserID group
	 * without USERVIEW gives the performers; a transition's missing values are left out.
	 */
	@Test
	public void groupTypesPerformerGroupAndUnsetTransitionValues() throws Exception {
		Document d = parse("<Activitie id='a1' type='t'><ExtendedAttributes>" + group("Union_UserID", "x")
				+ group("SelfApprove", "y") + group("UserID", "ann")
				+ group("USERVIEW_UserID", "bob")
				+ "<nodeAttribute><ExtendedAttribute attributeName='isShow'>1</ExtendedAttribute>"
				+ "</nodeAttribute></ExtendedAttributes></Activitie><Transition id='t2' from='a1'/>");
		String p = "/Package/WorkflowProcesses/WorkflowProcess/";
		StringBuilder types = new StringBuilder();
		for (Object o : d.selectNodes(p + "Activities/Activity/ExtendedAttributes/nodeAttribute/@type"))
			types.append(((org.dom4j.Node) o).getText()).append(' ');
		// The base group comes first. The last nodeAttribute, holding only an isShow entry rather
		// than an attributeId, is written as common.
		assertEquals("base isunion isselfapprove userid userview common ", types.toString());
		// Only ann from the UserID group becomes a participant and performer; bob from
		// USERVIEW_UserID and the values of the other groups do not.
		assertEquals("UserID0", val(d, p + "Activities/Activity/Performer"));
		assertEquals(1, d.selectNodes(p + "Participants/Participant").size());
		assertEquals("ann", val(d, p + "Participants/Participant[@Id='UserID0']/@Name"));
		org.dom4j.Element t = (org.dom4j.Element) d.selectSingleNode(p + "Transitions/Transition");
		assertEquals("a1", t.attributeValue("From"));
		// The transition had no to or name attribute, so To and Name are left off and no child
		// elements are written.
		assertNull(t.attribute("To"));
		assertNull(t.attribute("Name"));
		assertTrue(t.elements().isEmpty());
	}

	/** Activities sharing a UserID attributeId, one with no UserID group, one with no ExtendedAttributes. */
	@Test
	public void performersOfSeveralActivitiesAndActivitiesWithoutThem() throws Exception {
		Document d = parse("<Activitie id='a1' type='t'><ExtendedAttributes>" + group("UserID", "tom")
				+ "</ExtendedAttributes></Activitie><Activitie id='a2' type='t'><ExtendedAttributes>"
				+ group("UserID", "ann") + "</ExtendedAttributes></Activitie>"
				+ "<Activitie id='a3' type='t'><ExtendedAttributes>" + group("isShow", "1")
				+ "</ExtendedAttributes></Activitie><Activitie id='a4' type='t'/>");
		String p = "/Package/WorkflowProcesses/WorkflowProcess/";
		String a = p + "Activities/Activity[@Id='";
		// The nested predicate picks the participant whose id equals a given activity's Performer
		// text. a1 getting tom and a2 getting ann shows the two participants have distinct ids,
		// even though both groups use the attributeId UserID.
		assertEquals("tom", val(d, p + "Participants/Participant[@Id=" + a + "a1']/Performer]/@Name"));
		assertEquals("ann", val(d, p + "Participants/Participant[@Id=" + a + "a2']/Performer]/@Name"));
		// An activity whose only group is isShow has an empty Performer, whether or not that
		// element is written.
		assertEquals("", val(d, a + "a3']/Performer"));
		// a4 has no ExtendedAttributes element at all and is still written as an activity.
		assertEquals(4, d.selectNodes(p + "Activities/Activity").size());
	}
}
