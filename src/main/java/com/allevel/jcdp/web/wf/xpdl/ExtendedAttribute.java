package com.allevel.jcdp.web.wf.xpdl;

/**
 * One name/value pair of an extended-attribute group; NodeAttribute writes it as an
 * ExtendedAttribute element with Name and Value attributes.
 */
public class ExtendedAttribute {

	private String attributeName = "";

	private String attributeValue = "";

	public ExtendedAttribute(String attributeName, String attributeValue) {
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
