/*
 * Describes one workflow data field and writes it into an XPDL document with dom4j. The setters
 * and isArray() fill the values, addExtendedAttribute collects name/value pairs, and createXPDL
 * appends a DataField element under the element from getParentElement(), which must be set first.
 * It then has the extended-attribute holder write its part inside that element.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * 流程中的数据字段元素类
 * 
 * 
 */
public class DataField extends AbstractEntity {

	private String dataType = WorkFlowConstants.WORKFLOW_DataField_Type_BasicType_STRING;

	private String description = "";

	private String id = "";

	private String name = "";

	private String initialValue = "";

	private boolean isArray = false;

	private String length = "";

	private ExtendedAttributes extendedAttributesBean = null;

	/**
	 * New data fields have data type STRING and IsArray false.
	 */
	public DataField() {
		// Created here so that addExtendedAttribute and createXPDL never meet a null holder.
		extendedAttributesBean = new ExtendedAttributes();
	}

	/**
	 * 增加一个新的扩展元素对象
	 * 
	 * @param extendedAttributeBean
	 */
	public void addExtendedAttribute(ExtendedAttribute extendedAttributeBean) {
		this.extendedAttributesBean
				.addNewAttributeToNodeAttribute(extendedAttributeBean);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	/**
	 * 设置为数组
	 */
	public void isArray() {
		// There is no way to set the flag back to false.
		isArray = true;
	}

	/**
	 * Writes DataField with Id, Name and IsArray, then DataType, InitialValue, Length, Description
	 * and the extended attributes.
	 */
	public Element createXPDL() {
		// Each call appends a new DataField element, so calling twice writes the field twice.
		Element dataFieldElement = this.getParentElement().addElement(
				WorkFlowConstants.WORKFLOW_DataField);
		dataFieldElement.addAttribute(WorkFlowConstants.WORKFLOW_DataField_Id, id);
		dataFieldElement.addAttribute(WorkFlowConstants.WORKFLOW_DataField_Name, name);
		dataFieldElement.addAttribute(WorkFlowConstants.WORKFLOW_DataField_IsArray,
				String.valueOf(isArray));
		dataFieldElement.addElement(WorkFlowConstants.WORKFLOW_DataField_DataType)
				.addText(dataType);
		dataFieldElement.addElement(WorkFlowConstants.WORKFLOW_DataField_InitialValue)
				.addText(initialValue);
		dataFieldElement.addElement(WorkFlowConstants.WORKFLOW_DataField_Length)
				.addText(length);
		dataFieldElement.addElement(WorkFlowConstants.WORKFLOW_DataField_Description)
				.addText(description);
		// The holder is pointed at this element first, so its output lands inside DataField, after
		// Description.
		this.extendedAttributesBean.setParentElement(dataFieldElement);
		this.extendedAttributesBean.createXPDL();
		return dataFieldElement;
	}
}
