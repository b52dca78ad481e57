/*
 * Models one XPDL transition between two nodes and writes it under the element that
 * getParentElement returns. The setters fill string fields that start empty. createXPDL writes
 * only the non-empty ones, then Condition and Description child elements, and finally the extended
 * attribute groups nested under the new Transition element.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * XPDL中的连线元素类，连接两个节点
 * 
 * 
 */
public class Transition extends AbstractEntity {

	private String id = "";

	private String name = "";

	private String from = "";

	private String to = "";

	private String condition = "";

	private String description = "";

	/**
	 * Created in the constructor and never replaced, so addExtendedAttribute always has a group
	 * list to add to.
	 */
	private ExtendedAttributes extendedAttributesBean = null;

	public Transition() {
		extendedAttributesBean = new ExtendedAttributes();
	}

	/**
	 * 增加一个新的扩展元素对象
	 * 
	 * @param extendedAttributeBean
	 */
	public void addExtendedAttribute(ExtendedAttribute extendedAttributeBean) {
		// Each call adds a separate NodeAttribute group that holds only this attribute.
		this.extendedAttributesBean
				.addNewAttributeToNodeAttribute(extendedAttributeBean);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Writes Transition with Id, Name, From and To, then Condition, Description and the extended
	 * attributes. A value that is null or empty is left out.
	 */
	public Element createXPDL() {
		// Each call appends another Transition element, so calling it twice writes the transition
		// twice.
		Element transitionElement = this.getParentElement().addElement(
				WorkFlowConstants.WORKFLOW_Transition);
		addAttribute(transitionElement, WorkFlowConstants.WORKFLOW_Transition_Id, id);
		addAttribute(transitionElement, WorkFlowConstants.WORKFLOW_Transition_Name, name);
		addAttribute(transitionElement, WorkFlowConstants.WORKFLOW_Transition_From, from);
		addAttribute(transitionElement, WorkFlowConstants.WORKFLOW_Transition_To, to);
		if (condition != null && !condition.equals(""))
			transitionElement.addElement(
					WorkFlowConstants.WORKFLOW_Transition_Condition).addText(condition);
		if (description != null && !description.equals(""))
			transitionElement.addElement(
					WorkFlowConstants.WORKFLOW_Transition_Description).addText(description);
		// Extended attributes are written after Condition and Description, so they come last among
		// the children.
		this.extendedAttributesBean.setParentElement(transitionElement);
		this.extendedAttributesBean.createXPDL();
		return transitionElement;
	}

	private void addAttribute(Element element, String name, String value) {
		// Null or empty values are skipped, so an unset name writes no Name attribute at all.
		if (value != null && !value.equals(""))
			element.addAttribute(name, value);
	}
}
