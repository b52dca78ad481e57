package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

/**
 * Implemented by every bean of this builder: each writes its own part of the XPDL under the
 * element it was given beforehand.
 */
public interface WorkFlowXPDLInterface {

	/**
	 * create xpdl
	 * 
	 * @return the element written
	 */
	public Element createXPDL();
}
