/*
 * Gathers ParticipantBean objects and writes them under one Participants element appended to the
 * workflow process element. The caller sets that process element, adds participants, then calls
 * createXPDL. That method hands the new Participants element to each participant before asking it
 * to write itself.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class ParticipantsBean implements WorkFlowXPDLInterface {
	private List participants = null;
	private Element workflowProcesElement = null;
	private ParticipantBean participantBean=null;
	private WorkflowProcesBean workflowProcesBean = null;
	private Element participantsElement = null;

	public ParticipantsBean() {
		participants = new ArrayList();
	}

	private ParticipantBean getParticipantBean() {
		return participantBean;
	}

	private void setParticipantBean(ParticipantBean participantBean) {
		this.participantBean = participantBean;
	}

	private List getParticipants() {
		return participants;
	}

	private void setParticipants(List participants) {
		this.participants = participants;
	}

	public void addParticipant(ParticipantBean participantBean) {
		participants.add(participantBean);
	}

	private Element getParticipantsElement() {
		return participantsElement;
	}

	private void setParticipantsElement(Element participantsElement) {
		this.participantsElement = participantsElement;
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
		// With no participants nothing is appended and the method returns null, since
		// participantsElement is assigned only inside this branch. workflowProcesElement is needed
		// only when the list is non-empty.
		if(participants.size()>0){
			participantsElement = workflowProcesElement.addElement("Participants");
			for(int i =0; i<participants.size();i++){
				// Items are cast to ParticipantBean, so only addParticipant should fill the list.
				// The field is overwritten on every pass and afterward holds the last participant.
				this.participantBean=(ParticipantBean) participants.get(i);
				// The parent must be set before the participant's createXPDL, because
				// ParticipantBean appends its Participant element to it.
				this.participantBean.setParticipantsElement(participantsElement);
				this.participantBean.createXPDL();
			}
		}

		return participantsElement;
	}

}
