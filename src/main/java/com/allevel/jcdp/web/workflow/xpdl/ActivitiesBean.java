package com.allevel.jcdp.web.workflow.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * Holds ActivityBean entries and writes them under one Activities element; workflowProcesElement
 * must be set before createXPDL is called.
 */
public class ActivitiesBean implements WorkFlowXPDLInterface {

	//Activity list
	List Activities = null;
	//root element
	Element workflowProcesElement = null;

	//Activity bean
	ActivityBean activityBean = null;
	WorkflowProcesBean workflowProcesBean = null;
	public ActivitiesBean() {
		Activities = new ArrayList();
	}
	/**
	 * get Activity list
	 * @return
	 */
	public List getActivities() {
		return Activities;
	}
	/**
	 * set Activity list
	 * @param activities
	 */
	public void setActivities(List activities) {
		Activities = activities;
	}
	/**
	 * get Element
	 * @return
	 */
	public Element getWorkflowProcesElement() {
		return workflowProcesElement;
	}
	/**
	 * add Activity
	 * @param activityBean
	 */
	public void addActivitie(ActivityBean activityBean) {
		this.Activities.add(activityBean);
	}
	/**
	 * set Element
	 * @param workflowProcessesElement
	 */
	public void setWorkflowProcesElement(Element workflowProcessesElement) {
		this.workflowProcesElement = workflowProcessesElement;
	}
	/**
	 * create xpdl
	 */
	public Element createXPDL() {
		//add a Activities Element
		Element activitiesElement = workflowProcesElement.addElement("Activities");
		//if activity list is not null
		if(this.Activities!=null){
			// Unlike DataFieldsBean, the Activities element is always added, even for an empty or
			// null list; entries are written in list order, and each must be an ActivityBean or
			// the cast fails.
			for(int i=0;i<this.Activities.size();i++){
				//get an activityBean, in list order
				activityBean = (ActivityBean) this.Activities.get(i);
				//set activitiesElement
				activityBean.setActivitiesElement(activitiesElement);
				//create activity xpdl
				activityBean.createXPDL();
			}
			return activitiesElement;
		}
		return activitiesElement;
	}

}
