package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

/**
 * One process: writes a WorkflowProcess element under the package's WorkflowProcesses element
 * and has its header, activities, transitions, participants and data fields fill it.
 */
public class WorkflowProcesBean implements WorkFlowXPDLInterface {
	String id = "";
	String name = "";
	String accessLevel = "PUBLIC";
	ProcessHeaderBean processHeaderBean = null;
	ActivitiesBean activitiesBean = null;
	TransitionsBean transitionsBean = null;
	ParticipantsBean participantsBean = null;
	DataFieldsBean dataFieldsBean = null;
	WorkFlowPackageBean workFlowPackageBean = null;
	Element rootElement = null;
	Element workflowProcesElement = null;

	/**
	 * The root is read from the package bean here, as WorkFlowPackageHeaderBean does.
	 */
	public WorkflowProcesBean(WorkFlowPackageBean workFlowPackageBean) {
		this.workFlowPackageBean = workFlowPackageBean;
		rootElement = this.workFlowPackageBean.getRootElement();
	}

	public String getAccessLevel() {
		return accessLevel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each add method replaces the part held before instead of appending to it.
	 */
	public void addProcessHeaderBean(ProcessHeaderBean processHeaderBean) {
		this.processHeaderBean = processHeaderBean;
	}

	public void addActivities(ActivitiesBean activitiesBean) {
		this.activitiesBean = activitiesBean;
		activitiesBean.workflowProcesBean = this;
	}

	public void addTransition(TransitionsBean transitionsBean) {
		this.transitionsBean = transitionsBean;
	}

	public void addParticipants(ParticipantsBean participantsBean) {
		this.participantsBean = participantsBean;
	}

	public void addDataFields(DataFieldsBean dataFieldsBean) {
		this.dataFieldsBean = dataFieldsBean;
		dataFieldsBean.setWorkflowProcesBean(this);
	}

	/**
	 * Adds the WorkflowProcesses element to the root when it is not there yet, then a
	 * WorkflowProcess under it. Children appear in this order: header, activities, transitions,
	 * participants, data fields; parts left null are skipped.
	 */
	public Element createXPDL() {
		Element workflowProcessesElement = rootElement.element("WorkflowProcesses");
		if (workflowProcessesElement == null)
			workflowProcessesElement = rootElement.addElement("WorkflowProcesses");
		workflowProcesElement = workflowProcessesElement.addElement("WorkflowProcess");
		workflowProcesElement.addAttribute("Id", getId());
		workflowProcesElement.addAttribute("Name", getName());
		workflowProcesElement.addAttribute("AccessLevel", getAccessLevel());
		if (processHeaderBean != null) {
			processHeaderBean.setWorkFlowElement(workflowProcesElement);
			processHeaderBean.createXPDL();
		}
		if (activitiesBean != null) {
			activitiesBean.setWorkflowProcesElement(workflowProcesElement);
			activitiesBean.createXPDL();
		}
		if (transitionsBean != null) {
			transitionsBean.setWorkflowProcesElement(workflowProcesElement);
			transitionsBean.createXPDL();
		}
		if (participantsBean != null) {
			participantsBean.setWorkflowProcesElement(workflowProcesElement);
			participantsBean.createXPDL();
		}
		if (dataFieldsBean != null) {
			dataFieldsBean.setWorkflowProcesElement(workflowProcesElement);
			dataFieldsBean.createXPDL();
		}
		return workflowProcesElement;
	}
}
