/*
 * Collects TransitionBean objects and writes them under a single Transitions element appended to
 * the workflow process element. The caller sets the process element, adds transitions, then calls
 * createXPDL. That method passes the new Transitions element to each transition before calling its
 * createXPDL.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class TransitionsBean implements WorkFlowXPDLInterface{
	private List transitions = null;
	private Element workflowProcesElement = null;
	private TransitionBean transitionBean =null;
	private WorkflowProcesBean workflowProcesBean = null;
	private Element transitionsElement = null;
	
	public TransitionsBean() {
		transitions = new ArrayList();
	}

	private TransitionBean getTransitionBean() {
		return transitionBean;
	}

	private void setTransitionBean(TransitionBean transitionBean) {
		this.transitionBean = transitionBean;
	}

	private List getTransitions() {
		return transitions;
	}

	private void setTransitions(List transitions) {
		this.transitions = transitions;
	}

	/**
	 * This is the only way to fill the list from outside, and createXPDL casts every item to
	 * TransitionBean.
	 */
	public void addTransitions(TransitionBean transition) {
		this.transitions.add(transition);
	}


	private WorkflowProcesBean getWorkflowProcesBean() {
		return workflowProcesBean;
	}

	private void setWorkflowProcesBean(
			WorkflowProcesBean workflowProcesBean) {
		this.workflowProcesBean = workflowProcesBean;
	}

	private Element getWorkflowProcesElement() {
		return workflowProcesElement;
	}

	public void setWorkflowProcesElement(
			Element workflowProcesElement) {
		this.workflowProcesElement = workflowProcesElement;
	}

	public Element createXPDL() {

		// An empty list appends nothing and returns null, leaving workflowProcesElement unused.
		if(transitions.size()>0){
			transitionsElement = workflowProcesElement.addElement("Transitions");
			for(int i =0; i<transitions.size();i++){
				this.transitionBean=(TransitionBean) transitions.get(i);
				// Each transition is given the parent before it writes, so all transitions land
				// under this one element in the order they were added.
				this.transitionBean.setTransitionsElement(transitionsElement);
				this.transitionBean.createXPDL();
			}
		}
		return transitionsElement;
	}
	
	

}
