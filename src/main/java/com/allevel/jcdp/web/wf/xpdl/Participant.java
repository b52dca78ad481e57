/*
 * Describes a workflow participant and writes it as a Participant element. The element carries Id
 * and Name attributes, a Description child and a ParticipantType child whose Type attribute holds
 * the participant type. Extended attributes go through the owned ExtendedAttributes object, which
 * nests its output inside the Participant element after the other children.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * Package节点当中的参与者元素节点类
 * 
 * 
 */
public class Participant extends AbstractEntity {

	private String description = "";

	/**
	 * 外部参考类型
	 */
	private Object ExternalReference = null;

	private ExtendedAttributes extendedAttributesBean = null;

	private String id = "";

	private String name = "";

	private String participantType = "";

	/**
	 * The type defaults to "ROLE", and the ExtendedAttributes object made here is kept for the
	 * participant's lifetime because its setter is private.
	 */
	public Participant() {
		extendedAttributesBean = new ExtendedAttributes();
		this.setParticipantType("ROLE");
	}

	/**
	 * 扩展元素的type值为ROLE
	 */
	public void isRoleType() {
		this.setParticipantType("ROLE");
	}

	/**
	 * 扩展元素的type值为HUMAN
	 */
	public void isHumanType() {
		this.setParticipantType("HUMAN");
	}

	/**
	 * 扩展元素的type值为SYSTEM
	 */
	public void isSystemType() {
		this.setParticipantType("SYSTEM");
	}

	/**
	 * 增加一个新的扩展元素对象
	 * 
	 * @param extendedAttributeBean
	 */
	public void addExtendedAttribute(ExtendedAttribute extendedAttributeBean) {
		// Each call creates a separate one-entry group, so three calls give three nodeAttribute
		// elements, each with type="".
		this.extendedAttributesBean
				.addNewAttributeToNodeAttribute(extendedAttributeBean);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ExtendedAttributes getExtendedAttributesBean() {
		return extendedAttributesBean;
	}

	private void setExtendedAttributesBean(
			ExtendedAttributes extendedAttributesBean) {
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

	/**
	 * Accepts any string; the is*Type methods are shortcuts for ROLE, HUMAN and SYSTEM.
	 */
	public void setParticipantType(String participantType) {
		this.participantType = participantType;
	}

	/**
	 * 创建XPDL
	 */
	public Element createXPDL() {
		// Requires setParentElement beforehand; the external reference value is not written
		// anywhere in the output.
		Element participantElement = this.getParentElement().addElement(
				"Participant");
		participantElement.addAttribute("Id", this.getId());
		participantElement.addAttribute("Name", this.getName());
		Element descriptionElement = participantElement
				.addElement("Description");
		descriptionElement.addText(this.getDescription());
		Element participantTypeElement = participantElement
				.addElement("ParticipantType");

		participantTypeElement.addAttribute("Type", this.getParticipantType());
		this.extendedAttributesBean.setParentElement(participantElement);
		this.extendedAttributesBean.createXPDL();
		return participantElement;
	}
}
