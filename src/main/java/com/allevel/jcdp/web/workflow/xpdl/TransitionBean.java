/*
 * Holds one transition's fields as package-visible strings that default to empty, and writes them
 * as a Transition element. The caller must set the parent Transitions element with
 * setTransitionsElement before createXPDL; while it is null, that call throws
 * NullPointerException.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

/**
 * One transition, written as a Transition element under transitionsElement.
 */
public class TransitionBean implements WorkFlowXPDLInterface {
	String id = "";
	String name = "";
	String from = "";
	String to = "";
	String condition = "";
	String description = "";
	/**
	 * The parent element is supplied by the caller and never created here.
	 */
	Element transitionsElement = null;

	public TransitionBean() {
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

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTransitionsElement(Element transitionsElement) {
		this.transitionsElement = transitionsElement;
	}

	/**
	 * The transitions element must be set first. Each call appends another Transition with Id,
	 * Name, From and To, then Condition and Description.
	 */
	public Element createXPDL() {
		Element transitionElement = transitionsElement.addElement("Transition");
		// All four attributes are written even when empty, so an unset name yields an empty Name
		// attribute.
		transitionElement.addAttribute("Id", getId());
		transitionElement.addAttribute("Name", getName());
		transitionElement.addAttribute("From", getFrom());
		transitionElement.addAttribute("To", getTo());
		// Condition and Description are always added, in that order, and stay empty when unset.
		Element conditionElement = transitionElement.addElement("Condition");
		Element descriptionElement = transitionElement.addElement("Description");
		conditionElement.addText(getCondition());
		descriptionElement.addText(getDescription());
		return transitionElement;
	}
}
