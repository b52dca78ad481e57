/*
 * Describes one workflow participant and writes it as a Participant element with Id and Name
 * attributes, a Description child, a ParticipantType child and any extended attributes.
 * ParticipantsBean supplies the parent Participants element through setParticipantsElement before
 * calling createXPDL. This bean then points its own ExtendedAttributesBean at the new Participant
 * element so the attributes nest inside it.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

public class ParticipantBean implements WorkFlowXPDLInterface {
	String description="";
	Object ExternalReference=null;
	ExtendedAttributesBean extendedAttributesBean =null;
	String id="";
	String name="";
	String participantType="";
	Element participantsElement = null;
	Element participantElement=null;

	public ParticipantBean() {
		// Each participant owns its own extended-attribute holder, so lists are never shared
		// between participants. The type starts as ROLE until one of the is...Type methods changes
		// it.
		extendedAttributesBean=new ExtendedAttributesBean();
		setParticipantType("ROLE");
	}

	/**
	 * These three methods set the participant type to ROLE, HUMAN or SYSTEM.
	 */
	public void isRoleType(){
		setParticipantType("ROLE");
	}
	
	public void isHumanType(){
		setParticipantType("HUMAN");
	}

	public void isSystemType(){
		setParticipantType("SYSTEM");
	}

	/**
	 * Appends to the list that createXPDL later walks, so attributes are written in the order
	 * added.
	 */
	public void addExtendedAttribute(ExtendedAttributeBean extendedAttributeBean){
		this.extendedAttributesBean.getExtendedAttributes().add(extendedAttributeBean);
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ExtendedAttributesBean getExtendedAttributesBean() {
		return extendedAttributesBean;
	}

	private void setExtendedAttributesBean(
			ExtendedAttributesBean extendedAttributesBean) {
		this.extendedAttributesBean = extendedAttributesBean;
	}

	public Object getExternalReference() {
		return ExternalReference;
	}

	public void setExternalReference(Object externalReference) {
		ExternalReference = externalReference;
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

	public String getParticipantType() {
		return participantType;
	}

	public void setParticipantType(String participantType) {
		this.participantType = participantType;
	}

	public Element getParticipantsElement() {
		return participantsElement;
	}

	public void setParticipantsElement(Element participantsElement) {
		this.participantsElement = participantsElement;
	}

	public Element createXPDL() {
		// participantsElement must be set first; a null parent throws a NullPointerException here.
		participantElement = participantsElement.addElement("Participant");
		participantElement.addAttribute("Id",getId());
		participantElement.addAttribute("Name",getName());
		// The Description child gets no text; the description field is not written into it.
		participantElement.addElement("Description");
		Element participantTypeElement = participantElement.addElement("ParticipantType");
		participantTypeElement.addAttribute("Type",getParticipantType());
		// Repoints this participant's holder at the new Participant element, so the
		// ExtendedAttributes block lands inside it rather than beside it.
		this.extendedAttributesBean.setActivityElement(participantElement);
		this.extendedAttributesBean.createXPDL();
		return participantElement;
	}
	

}
