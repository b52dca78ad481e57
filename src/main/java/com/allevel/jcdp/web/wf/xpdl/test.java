/*
 * Builds one workflow package by hand and asks it for its XPDL output. Leaf objects are filled in
 * first and added to named WfObjectList containers (Activities, Transitions, Participants,
 * DataFields). Those containers are attached to a single Proces alongside its header. The Proces
 * goes into a Processes holder, and that holder goes into the package. getXPDL is called only
 * after the whole tree is linked, and any value it returns is not used.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.ArrayList;
import java.util.List;

public class test {
	/**
	 * Runs with no arguments; any exception from the builder classes is passed out of main rather
	 * than handled.
	 */
	public static void main(String[] args) throws Exception{
		//定义包

		WorkFlowPackage workFlowPackageBean = new WorkFlowPackage("1bb4be4e-b1f6-11d7-8f65-c744f94f97c4","test");

		//定义包头
		PackageHeader packageHeaderBean = new PackageHeader();

		//定义到包
		workFlowPackageBean.setPackageHeader(packageHeaderBean);

		//构造processesBean
		Processes workflowProcessesBean = new Processes();

		//构造processBean
		Proces workflowProcesBean = new Proces();

		//构造process头
		ProcHeader processHeaderBean = new ProcHeader();
		processHeaderBean.setCreated("2009-12-12");
		processHeaderBean.setDescription("test1");

		workflowProcesBean.addProcessHeaderBean(processHeaderBean);

		//构造activitiesBean
		WfObjectList activitiesBean = new WfObjectList("Activities");

		//构造activityBean
		Activity activityBean = new Activity();
		activityBean.setId("id1");
		activityBean.setName("Name1");
		activityBean.setDeadline("2009-12-12");
		activityBean.isAutomaticFinishMode(false);
		activityBean.isAutomaticStartMode(true);
		activityBean.isBlockActivityActivity();

		// All four values are given as strings, not numbers; only the first one, bounds.x, is
		// reused below for the other elements.
		ExtendedAttribute extendedAttribute1 = new ExtendedAttribute("bounds.x","37");
		ExtendedAttribute extendedAttribute2 = new ExtendedAttribute("bounds.height","50");
		ExtendedAttribute extendedAttribute3 = new ExtendedAttribute("bounds.width","101");
		ExtendedAttribute extendedAttribute4 = new ExtendedAttribute("bounds.y","65");

		// The list keeps the add order x, height, width, y, and the whole list goes to the
		// activity in one call together with a NodeAttribute and the label base.
		List<ExtendedAttribute> extendedAttributeList = new ArrayList<ExtendedAttribute> ();
		extendedAttributeList.add(extendedAttribute1);
		extendedAttributeList.add(extendedAttribute2);
		extendedAttributeList.add(extendedAttribute3);
		extendedAttributeList.add(extendedAttribute4);

		activityBean.addExtendedAttribute(new NodeAttribute(),extendedAttributeList,"base");

		//连接activitiesBean
		activitiesBean.addSubElement(activityBean);
		//构造transitionsBean
		WfObjectList transitionsBean = new WfObjectList("Transitions");

		//构造transitionBean 
		Transition transitionBean1 = new Transition();
		transitionBean1.setCondition("x>2000");
		transitionBean1.setDescription("test1");
		transitionBean1.setId("id321");
		transitionBean1.setName("namedsa");
		transitionBean1.setTo("dsa");
		transitionBean1.setFrom("formsa");
		// The same extendedAttribute1 object is passed here and again to the participant and to
		// both data fields, so they share one instance rather than each having their own.
		transitionBean1.addExtendedAttribute(extendedAttribute1);
		//连接transitionsBean
		transitionsBean.addSubElement(transitionBean1);

		//		构造participantsBean
		WfObjectList participantsBean = new WfObjectList("Participants");

		//构造participantBean
		Participant participantBean1 = new Participant();
		participantBean1.setDescription("description");
		participantBean1.setId("idsa");
		participantBean1.setName("dsa");
		participantBean1.isHumanType();
		participantBean1.addExtendedAttribute(extendedAttribute1);
		//连接participantsBean
		participantsBean.addSubElement(participantBean1);
		//		构造dataFieldsBean
		WfObjectList dataFieldsBean = new WfObjectList("DataFields");

		//构造dataFieldBean
		DataField dataFieldBean1 = new DataField();
		dataFieldBean1.setId("sda");
		dataFieldBean1.setName("dsadsa");
		dataFieldBean1.setInitialValue("sa");
		dataFieldBean1.isArray();
		dataFieldBean1.addExtendedAttribute(extendedAttribute1);
		//连接dataFieldsBean
		dataFieldsBean.addSubElement(dataFieldBean1);

		//构造dataFieldBean
		DataField dataFieldBean2 = new DataField();
		// The second data field is given the same id, name and initial value as the first, so
		// DataFields ends up with two matching entries.
		dataFieldBean2.setId("sda");
		dataFieldBean2.setName("dsadsa");
		dataFieldBean2.setInitialValue("sa");
		dataFieldBean2.isArray();
		dataFieldBean2.addExtendedAttribute(extendedAttribute1);

		//连接dataFieldsBean
		dataFieldsBean.addSubElement(dataFieldBean2);
		//连接WorkflowProcesBean
		workflowProcesBean.addActivities(activitiesBean);
		workflowProcesBean.addTransition(transitionsBean);
		workflowProcesBean.addParticipants(participantsBean);
		workflowProcesBean.addDataFields(dataFieldsBean);

		//连接WorkflowProcessesBean
		workflowProcessesBean.addProces(workflowProcesBean);

		//连接workFlowPackageBean
		workFlowPackageBean.addWorkflowProcesses(workflowProcessesBean);

		// Called last, after every container and the process are linked into the package.
		workFlowPackageBean.getXPDL();
	}
}
