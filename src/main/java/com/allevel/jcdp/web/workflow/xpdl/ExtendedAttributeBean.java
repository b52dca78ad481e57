package com.allevel.jcdp.web.workflow.xpdl;

/**
 * One name/value pair, written by ExtendedAttributesBean as an ExtendedAttribute element.
 */
public class ExtendedAttributeBean {
	String attributeName = "";
	String attributeValue = "";

	public ExtendedAttributeBean(String attributeName, String attributeValue) {
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}
}
