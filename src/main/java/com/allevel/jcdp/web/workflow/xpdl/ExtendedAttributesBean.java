/*
 * Turns a list of name/value pairs into an ExtendedAttributes block under whatever element was
 * passed in as the activity element. Callers such as ParticipantBean set that parent first and
 * then call createXPDL. Each list item is read as an ExtendedAttributeBean and becomes one
 * ExtendedAttribute child carrying Name and Value attributes.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class ExtendedAttributesBean implements WorkFlowXPDLInterface {
	Element activityElement = null;
	/**
	 * Holds ExtendedAttributeBean items. It is created empty in the constructor, and callers
	 * append to the returned list directly.
	 */
	List extendedAttributes = null;
	ExtendedAttributeBean extendedAttributeBean = null;
	Element extendedAttributesBeanElement = null;
	Element extendedAttributesElement =null;
	
	public ExtendedAttributesBean() {
		extendedAttributes = new ArrayList();

	}

	public Element getActivityElement() {
		return activityElement;
	}

	public void setActivityElement(Element activityElement) {
		this.activityElement = activityElement;
	}

	public ExtendedAttributeBean getExtendedAttributeBean() {
		return extendedAttributeBean;
	}

	public void setExtendedAttributeBean(
			ExtendedAttributeBean extendedAttributeBean) {
		this.extendedAttributeBean = extendedAttributeBean;
	}

	public List getExtendedAttributes() {
		return extendedAttributes;
	}

	public void setExtendedAttributes(List extendedAttributes) {
		this.extendedAttributes = extendedAttributes;
	}

	public Element getExtendedAttributesBeanElement() {
		return extendedAttributesBeanElement;
	}

	public void setExtendedAttributesBeanElement(
			Element extendedAttributesBeanElement) {
		this.extendedAttributesBeanElement = extendedAttributesBeanElement;
	}

	public Element createXPDL() {

		// A null list writes nothing. An empty list also writes nothing, because the wrapper is
		// added only when size is above zero and the loop then runs zero times.
		if (extendedAttributes != null) {
			if (extendedAttributes.size() > 0) {
				// activityElement must be set before this point, or a non-empty list ends in a
				// NullPointerException. Each call appends a fresh wrapper, so calling twice yields
				// two ExtendedAttributes blocks.
				extendedAttributesElement = this.getActivityElement()
						.addElement("ExtendedAttributes");
			}
			for (int i = 0; i < extendedAttributes.size(); i++) {
				extendedAttributeBean = (ExtendedAttributeBean) extendedAttributes
						.get(i);
				extendedAttributesBeanElement = extendedAttributesElement
						.addElement("ExtendedAttribute");
				extendedAttributesBeanElement.addAttribute("Name",
						extendedAttributeBean.getAttributeName());
				extendedAttributesBeanElement.addAttribute("Value",
						extendedAttributeBean.getAttributeValue());
			}

		}
		// Returns the parent element that was passed in, not the ExtendedAttributes wrapper.
		return activityElement;
	}

}
