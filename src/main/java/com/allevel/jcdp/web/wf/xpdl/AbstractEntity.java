/*
 * Stores the dom4j element that subclasses append their XPDL output under; it must be set before
 * createXPDL runs.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * 这是一个抽象的实体类
 * 
 * 
 */
abstract class AbstractEntity implements IWfObject {

	/**
	 * 父元素
	 */
	public Element parentElement = null;

	public void setParentElement(Element parentElement) {

		this.parentElement = parentElement;
	}

	public Element getParentElement() {

		return parentElement;
	}
}
