/*
 * Holds process header values as plain strings and writes them as a ProcessHeader element appended
 * to the element given by setWorkFlowElement. createXPDL first creates eleven empty children in a
 * fixed order and then fills each with the matching field's text. The output order therefore comes
 * from the creation sequence, not from the text step. No value is parsed or checked, and every
 * field defaults to an empty string, so an unset field still yields its child element with empty
 * text.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

public class ProcessHeaderBean implements WorkFlowXPDLInterface {
	/**
	 * All header values are free text; a date or a duration is written exactly as given.
	 */
	String created="";
	String description="";
	String priority="";
	String limit="";
	String validFrom="";
	String validTo="";
	String timeEstimation ="";
	String durationUnit="";
	String waitingTime="";
	String duration="";
	String workingTime ="";
	/**
	 * Parent for the ProcessHeader element; it must be set before createXPDL.
	 */
	Element workFlowElement = null;
	
	public ProcessHeaderBean(){
	}

	public Element getWorkFlowElement() {
		return workFlowElement;
	}

	public void setWorkFlowElement(Element workFlowElement) {
		this.workFlowElement = workFlowElement;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDurationUnit() {
		return durationUnit;
	}

	public void setDurationUnit(String durationUnit) {
		this.durationUnit = durationUnit;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getTimeEstimation() {
		return timeEstimation;
	}

	public void setTimeEstimation(String timeEstimation) {
		this.timeEstimation = timeEstimation;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public String getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}

	public Element createXPDL() {
		// Throws a NullPointerException if setWorkFlowElement was not called. Each call appends
		// another ProcessHeader, so calling twice duplicates the header.
		Element processHeader = this.workFlowElement.addElement("ProcessHeader");
		Element createdElement = processHeader.addElement("Created");
		Element descriptionElement = processHeader.addElement("Description");
		Element priorityElement = processHeader.addElement("Priority");
		Element limitElement = processHeader.addElement("Limit");
		Element validFromElement = processHeader.addElement("ValidFrom");
		Element validToElement = processHeader.addElement("ValidTo");
	
		// To add a new header child, create it here at the position it should appear and add its
		// text in the block below.
		Element timeEstimationElement = processHeader.addElement("TimeEstimation");
		Element durationUnitElement = processHeader.addElement("DurationUnit");
		Element waitingTimeElement = processHeader.addElement("WaitingTime");
		Element durationElement = processHeader.addElement("Duration");
		Element workingTimeElement = processHeader.addElement("WorkingTime");
		
		
		// Text is added only after every child exists, so reordering these lines does not change
		// the element order.
		createdElement.addText(getCreated());
		descriptionElement.addText(getDescription());
		priorityElement.addText(getPriority());
		limitElement.addText(getLimit());
		validFromElement.addText(getValidFrom());
		validToElement.addText(getValidTo());
		timeEstimationElement.addText(getTimeEstimation());
		durationUnitElement.addText(getDurationUnit());
		waitingTimeElement.addText(getWaitingTime());
		durationElement.addText(getDuration());
		workingTimeElement.addText(getWorkingTime());
		
		// Returns the ProcessHeader element itself, not its parent.
		return processHeader;
	}

	public String getWorkingTime() {
		return workingTime;
	}

	public void setWorkingTime(String workingTime) {
		this.workingTime = workingTime;
	}

}
