/*
 * Holds the header values of a process as plain strings and writes them out as one ProcessHeader
 * element. Setters store each value as given, and createXPDL reads them back through the getters,
 * so the output always matches the values set before the call. The parent element has to be set
 * through setParentElement before createXPDL runs, because the header is appended under it. The
 * method builds the children first and fills their text afterwards.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * Process节点对象头元素类
 * 
 * 
 */
public class ProcHeader extends AbstractEntity {

	/**
	 * Every value is kept as free text; nothing here parses, trims or checks it, so dates, numbers
	 * and units reach the XML in exactly the form the caller supplied.
	 */
	private String created = "";

	private String description = "";

	private String priority = "";

	private String limit = "";

	private String validFrom = "";

	private String validTo = "";

	private String timeEstimation = "";

	private String durationUnit = "";

	private String waitingTime = "";

	private String duration = "";

	private String workingTime = "";

	/**
	 * All fields default to empty strings, so createXPDL writes empty elements unless setters run
	 * first.
	 */
	public ProcHeader() {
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

	/**
	 * Writes all eleven children in a fixed order, each one even when its value is empty, so the
	 * header always has the same shape.
	 */
	public Element createXPDL() {
		// addElement appends a new child each time, so calling createXPDL twice on the same parent
		// produces two ProcessHeader elements rather than replacing the first.
		Element processHeader = this.getParentElement().addElement("ProcessHeader");
		Element createdElement = processHeader.addElement("Created");
		Element descriptionElement = processHeader.addElement("Description");
		Element priorityElement = processHeader.addElement("Priority");
		Element limitElement = processHeader.addElement("Limit");
		Element validFromElement = processHeader.addElement("ValidFrom");
		Element validToElement = processHeader.addElement("ValidTo");
		Element timeEstimationElement = processHeader
				.addElement("TimeEstimation");
		Element durationUnitElement = processHeader
				.addElement("DurationUnit");
		Element waitingTimeElement = processHeader
				.addElement("WaitingTime");
		Element durationElement = processHeader.addElement("Duration");
		// WorkingTime is the last child, even though its getter and setter sit after createXPDL in
		// the class; the element order here, not the field order, decides the output.
		Element workingTimeElement = processHeader
				.addElement("WorkingTime");
		// Text is filled only after all children exist; the order of these addText calls does not
		// change element order.
		createdElement.addText(this.getCreated());
		descriptionElement.addText(this.getDescription());
		priorityElement.addText(this.getPriority());
		limitElement.addText(this.getLimit());
		validFromElement.addText(this.getValidFrom());
		validToElement.addText(this.getValidTo());
		timeEstimationElement.addText(this.getTimeEstimation());
		durationUnitElement.addText(this.getDurationUnit());
		waitingTimeElement.addText(this.getWaitingTime());
		durationElement.addText(this.getDuration());
		workingTimeElement.addText(this.getWorkingTime());
		// The header element is returned so the caller can append more children; they will follow
		// WorkingTime.
		return processHeader;
	}

	public String getWorkingTime() {
		return workingTime;
	}

	public void setWorkingTime(String workingTime) {
		this.workingTime = workingTime;
	}
}
