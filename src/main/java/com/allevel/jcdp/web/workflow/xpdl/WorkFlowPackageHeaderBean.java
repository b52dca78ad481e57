/*
 * Writes the package header: a PackageHeader element with seven text children appended to the root
 * element of the WorkFlowPackageBean it was built with. The root is fetched once in the
 * constructor, so the package bean must already hold its root element. WorkFlowPackageBean.getXPDL
 * calls createXPDL here before the processes write their output.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import java.util.Date;

import org.dom4j.Element;

public class WorkFlowPackageHeaderBean implements WorkFlowXPDLInterface {
	/**
	 * Defaults are written as they are unless a setter replaces them.
	 */
	String xpdlVersion = "0.2";
	String vendor = "ExampleVendor";
	/**
	 * Set once, when this object is created, using Date.toString in the JVM's default time zone,
	 * not when the header is written.
	 */
	String created = (new Date()).toString();
	String description = "test";
	String documentation = "";
	String priorityUnit = "";
	String costUnit = "";
	WorkFlowPackageBean workFlowPackageBean = null;
	Element rootElement = null;

	public WorkFlowPackageHeaderBean(WorkFlowPackageBean workFlowPackageBean) {
		this.workFlowPackageBean = workFlowPackageBean;
		// A null package bean throws here. A later setRootElement on the package does not redirect
		// this header, because the root was already captured.
		rootElement = this.workFlowPackageBean.getRootElement();
	}

	public String getCostUnit() {
		return costUnit;
	}

	public void setCostUnit(String costUnit) {
		this.costUnit = costUnit;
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

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public String getPriorityUnit() {
		return priorityUnit;
	}

	public void setPriorityUnit(String priorityUnit) {
		this.priorityUnit = priorityUnit;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getXpdlVersion() {
		return xpdlVersion;
	}

	public void setXpdlVersion(String xpdlVersion) {
		this.xpdlVersion = xpdlVersion;
	}

	public Element createXPDL() {
		// Each call appends another PackageHeader to the root.
		Element headerElement = rootElement.addElement("PackageHeader");

		// Children are created in this order, and that order is the order in the output; their
		// text is filled in afterward.
		Element xpdlVersionElement = headerElement.addElement("XPDLVersion");
		Element vendorElement = headerElement.addElement("Vendor");
		Element createdElement = headerElement.addElement("Created");
		Element descriptionElement = headerElement.addElement("Description");
		Element documentationElement = headerElement
				.addElement("Documentation");
		Element priorityUnitElement = headerElement.addElement("PriorityUnit");
		Element costUnitElement = headerElement.addElement("CostUnit");

		xpdlVersionElement.addText(this.getXpdlVersion());
		vendorElement.addText(this.getVendor());
		createdElement.addText(this.getCreated());
		descriptionElement.addText(this.getDescription());
		documentationElement.addText(this.getDocumentation());
		priorityUnitElement.addText(this.getPriorityUnit());
		costUnitElement.addText(this.getCostUnit());
		// Returns the new PackageHeader element, not the package root.
		return headerElement;
	}
}
