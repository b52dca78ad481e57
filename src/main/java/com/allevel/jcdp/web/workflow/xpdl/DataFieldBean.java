/*
 * Holds one data field as text values plus an array flag, and writes it to XML with dom4j as a
 * DataField element. setDataFieldsElement must be called before createXPDL, because that method
 * appends to the stored parent and would throw NullPointerException if it were null;
 * DataFieldsBean sets it for each entry. Extended attributes are collected into an
 * ExtendedAttributesBean and written after the field's own children.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

public class DataFieldBean implements WorkFlowXPDLInterface {

	//dataType
	String dataType = "";
	//description
	String description = "";
	//Id
	String id = "";
	//name
	String name = "";
	//initialValue
	String initialValue = "";
	//isArray
	boolean isArray = false;
	//length
	String length = "";

	//DataFields
	Element DataFieldsElement = null;
	//DataField
	Element DataFieldElement = null;

	/**
	 * Created in the constructor, so addExtendedAttribute works without setup unless
	 * setExtendedAttributesBean has replaced it with null.
	 */
	ExtendedAttributesBean extendedAttributesBean = null;
	public DataFieldBean() {
		extendedAttributesBean = new ExtendedAttributesBean();
		// Every new data field defaults to the STRING data type; setDataType overrides it.
		this.setDataType("STRING");
	}
	/**
	 * add ExtendedAttribute
	 * @param extendedAttributeBean
	 */
	public void addExtendedAttribute(ExtendedAttributeBean extendedAttributeBean){

		this.extendedAttributesBean.getExtendedAttributes().add(extendedAttributeBean);
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setExtendedAttributesBean(
			ExtendedAttributesBean extendedAttributesBean) {
		this.extendedAttributesBean = extendedAttributesBean;
	}
	public ExtendedAttributesBean getExtendedAttributesBean() {
		return this.extendedAttributesBean;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInitialValue() {
		return initialValue;
	}
	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}
	/**
	 * @return "true" or "false" for the IsArray attribute
	 */
	public String getisArray() {

		// Turns the flag into the text written to the IsArray attribute, which is false unless
		// isArray() was called.
		String result = "false";
		if(this.isArray)
			result = "true";
		return result;
	}
	/**
	 * marks this data field as an array
	 */
	public void isArray() {
		// One-way: no method sets the flag back to false.
		isArray = true;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Element getDataFieldElement() {
		return DataFieldElement;
	}
	public void setDataFieldElement(Element dataFieldElement) {
		DataFieldElement = dataFieldElement;
	}
	public Element getDataFieldsElement() {
		return DataFieldsElement;
	}
	public void setDataFieldsElement(Element dataFieldsElement) {
		DataFieldsElement = dataFieldsElement;
	}

	public Element createXPDL() {
		// Each call appends a new DataField element and replaces the stored one, so calling twice
		// writes the field twice.
		DataFieldElement = DataFieldsElement.addElement("DataField");
		DataFieldElement.addAttribute("Id",this.getId());
		DataFieldElement.addAttribute("Name",this.getName());
		// Children follow in the order DataType, InitialValue, Length, Description; unset values
		// stay empty strings and give empty elements.
		DataFieldElement.addAttribute("IsArray",this.getisArray());
		//dataType
		Element dataTypeElement = DataFieldElement.addElement("DataType");
		//initialValue
		Element initialValueElement = DataFieldElement.addElement("InitialValue");
		//length
		Element lengthElement = DataFieldElement.addElement("Length");
		//description
		Element descriptionElement = DataFieldElement.addElement("Description");
		//write text values
		dataTypeElement.addText(this.getDataType());
		initialValueElement.addText(this.getInitialValue());
		lengthElement.addText(this.getLength());
		descriptionElement.addText(this.getDescription());
		// Extended attributes are written last, under this DataField element.
		extendedAttributesBean.setActivityElement(DataFieldElement);
		extendedAttributesBean.createXPDL();
		return DataFieldElement;
	}
}
