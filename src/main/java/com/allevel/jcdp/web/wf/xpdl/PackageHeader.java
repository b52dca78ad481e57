/*
 * Holds package-level header values and writes them as a PackageHeader element with text children.
 * createXPDL needs the parent element set first. It creates XPDLVersion, Vendor, Created,
 * Description, an optional Documentation, PriorityUnit and CostUnit in that order, and fills in
 * their text only after all of them exist.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * Package节点头元素
 * 
 * 
 */
public class PackageHeader extends AbstractEntity {

	/**
	 * 版本号
	 */
	private String xpdlVersion = "0.2";

	/**
	 * 服务商
	 */
	private String vendor = "Acme";

	/**
	 * Written as-is into Created; no date format is applied here.
	 */
	private String created = "";

	/**
	 * Defaults to non-empty text, so a header written without setDescription still has a
	 * description.
	 */
	private String description = "test";

	private String documentation = "";

	private String priorityUnit = "";

	private String costUnit = "";

	private WorkFlowPackage workFlowPackageBean = null;

	public PackageHeader() {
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
		Element headerElement = getParentElement().addElement("PackageHeader");
		Element xpdlVersionElement = headerElement
				.addElement("XPDLVersion");
		Element vendorElement = headerElement.addElement("Vendor");
		Element createdElement = headerElement.addElement("Created");
		Element descriptionElement = headerElement
				.addElement("Description");
		Element documentationElement = null;
		// Documentation is the only optional child: it is omitted when null or empty, and when
		// present it sits before PriorityUnit.
		if (this.getDocumentation() != null) {
			if (!this.getDocumentation().equals(""))
				documentationElement = headerElement
						.addElement("Documentation");
		}
		Element priorityUnitElement = headerElement
				.addElement("PriorityUnit");

		Element costUnitElement = headerElement
				.addElement("CostUnit");

		// The element order was fixed by the addElement calls above; these calls only fill in
		// text.
		xpdlVersionElement.addText(this.getXpdlVersion());
		vendorElement.addText(this.getVendor());
		createdElement.addText(this.getCreated());
		descriptionElement.addText(this.getDescription());
		if (documentationElement != null)
			documentationElement.addText(this.getDocumentation());
		priorityUnitElement.addText(this.getPriorityUnit());

		costUnitElement.addText(this.getCostUnit());
		return headerElement;
	}
}
