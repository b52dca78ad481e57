/*
 * Checks the bean-based XPDL model. A WorkFlowPackageBean holds a header and processes; each
 * process holds a header and activities, transitions, participants and data field lists; getXPDL
 * or createXPDL turns the tree into dom4j elements. The first test fills every list once and
 * queries the package root with relative XPath. The second shows which empty parts produce no
 * output.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import static org.junit.Assert.*;

import org.dom4j.Element;
import org.junit.Test;

public class WorkFlowPackageBeanTest {

	@Test
	public void buildsPackageXpdl() {
		WorkFlowPackageBean pkg = new WorkFlowPackageBean("pk", "pack");
		// The header and the process receive the package in their constructors, and the header is
		// then also set on the package, so both links are made by the caller.
		WorkFlowPackageHeaderBean header = new WorkFlowPackageHeaderBean(pkg);
		header.setCreated("2009-12-12");
		pkg.setWorkFlowheader(header);
		WorkflowProcesBean proc = new WorkflowProcesBean(pkg);
		proc.setId("p1");
		proc.setName("proc");
		ProcessHeaderBean ph = new ProcessHeaderBean();
		ph.setLimit("5");
		proc.addProcessHeaderBean(ph);
		ActivitiesBean acts = new ActivitiesBean();
		ActivityBean act = new ActivityBean();
		act.setId("a1");
		act.setPerformer("u1");
		// isAutomaticFinishMode(true) is written as a FinishMode of Automatic. isRouteActivity,
		// isSystemType and isArray below likewise become a Route child, a ParticipantType of
		// SYSTEM and IsArray true.
		act.isAutomaticFinishMode(true);
		act.addExtendedAttribute(new ExtendedAttributeBean("bounds.x", "37"));
		acts.addActivitie(act);
		ActivityBean route = new ActivityBean();
		route.setId("a2");
		route.isRouteActivity();
		acts.addActivitie(route);
		proc.addActivities(acts);
		TransitionsBean trs = new TransitionsBean();
		TransitionBean tr = new TransitionBean();
		tr.setId("t1");
		tr.setFrom("a1");
		tr.setTo("a2");
		tr.setCondition("x>1");
		trs.addTransitions(tr);
		proc.addTransition(trs);
		ParticipantsBean parts = new ParticipantsBean();
		ParticipantBean part = new ParticipantBean();
		part.setId("u1");
		part.isSystemType();
		part.addExtendedAttribute(new ExtendedAttributeBean("k", "v"));
		parts.addParticipant(part);
		proc.addParticipants(parts);
		DataFieldsBean dfs = new DataFieldsBean();
		DataFieldBean df = new DataFieldBean();
		df.setId("d1");
		df.isArray();
		df.setInitialValue("0");
		dfs.addDataField(df);
		proc.addDataFields(dfs);
		pkg.addWorkflowProcesses(proc);

		// getXPDL builds the whole document from the package down, and the paths below are
		// relative to its root element.
		Element root = pkg.getXPDL().getRootElement();
		assertEquals("pack", root.attributeValue("Name"));
		assertEquals("2009-12-12", root.valueOf("PackageHeader/Created"));
		String p = "WorkflowProcesses/WorkflowProcess[@Id='p1'][@Name='proc']/";
		assertEquals("5", root.valueOf(p + "ProcessHeader/Limit"));
		assertEquals("u1", root.valueOf(p + "Activities/Activity[@Id='a1']/Performer"));
		assertEquals("Automatic", root.valueOf(p + "Activities/Activity[@Id='a1']/FinishMode"));
		// Here an activity's extended attributes sit directly under ExtendedAttributes, with no
		// nodeAttribute group as in the wf.xpdl writer.
		assertEquals("37", root.valueOf(p + "Activities/Activity[@Id='a1']"
				+ "/ExtendedAttributes/ExtendedAttribute[@Name='bounds.x']/@Value"));
		assertNotNull(root.selectSingleNode(p + "Activities/Activity[@Id='a2']/Route"));
		// concat has no separators, so a1, a2 and x>1 run together as a1a2x>1.
		assertEquals("a1a2x>1", root.valueOf("concat(" + p + "Transitions/Transition[@Id='t1']/@From,"
				+ p + "Transitions/Transition/@To," + p + "Transitions/Transition/Condition)"));
		assertEquals("SYSTEM", root.valueOf(p + "Participants/Participant[@Id='u1']/ParticipantType/@Type"));
		assertEquals("v", root.valueOf(p + "Participants/Participant/ExtendedAttributes"
				+ "/ExtendedAttribute[@Name='k']/@Value"));
		assertEquals("true", root.valueOf(p + "DataFields/DataField[@Id='d1']/@IsArray"));
		assertEquals("0", root.valueOf(p + "DataFields/DataField/InitialValue"));
	}

	/** Only the Activities list is written when empty; the others and empty attributes are not. */
	@Test
	public void emptyListsAndAttributes() {
		WorkFlowPackageBean pkg = new WorkFlowPackageBean("pk", "pack");
		WorkflowProcesBean proc = new WorkflowProcesBean(pkg);
		proc.addActivities(new ActivitiesBean());
		proc.addTransition(new TransitionsBean());
		proc.addParticipants(new ParticipantsBean());
		proc.addDataFields(new DataFieldsBean());
		// createXPDL is called on the process alone, without a header set on the package, and with
		// every list empty the process element gets a single child.
		Element wp = proc.createXPDL();
		assertEquals(1, wp.elements().size());
		assertTrue(wp.element("Activities").elements().isEmpty());
		ActivityBean act = new ActivityBean();
		// The activity is placed directly under the process element here rather than through an
		// ActivitiesBean.
		act.setActivitiesElement(wp);
		assertNull(act.createXPDL().element("ExtendedAttributes"));
	}
}
