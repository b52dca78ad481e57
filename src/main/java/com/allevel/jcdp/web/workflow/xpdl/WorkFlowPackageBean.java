/*
 * Owns the dom4j document and its root Package element, and drives output of a whole package. The
 * constructor builds the root with an xpdl namespace and Id and Name attributes. A header bean and
 * a process bean are then attached. getXPDL asks the header and then the processes to append their
 * elements before returning the document.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;

/**
 * 第一个标签的XPDL容器
 * 
 */
public class WorkFlowPackageBean implements WorkFlowXPDLInterface {
	String id = "";
	String name = "";
	WorkFlowXPDLInterface workFlowheader = null;
	WorkFlowXPDLInterface workflowProcesses =null;
	List dataFields=null;
	
	/**
	 * Each instance creates its own document when it is constructed.
	 */
	Document doc = DocumentHelper.createDocument();
	Element rootElement = null;

	public WorkFlowPackageBean(String id, String name) {
		this.id = id;
		this.name = name;
		// Id and Name are copied onto the root only here. Later setId or setName calls change the
		// fields but not the attributes already written.
		rootElement = doc.addElement("Package");

		Namespace xpdlNamespace = new Namespace("xpdl",
				"http://www.wfmc.org/standards/docs/xpdl");
		rootElement.add(xpdlNamespace);
		rootElement.addAttribute("Id", id);
		rootElement.addAttribute("Name", name);

	}

	public List getDataFields() {
		return dataFields;
	}

	public void setDataFields(List dataFields) {
		this.dataFields = dataFields;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public WorkFlowXPDLInterface getWorkFlowheader() {
		return workFlowheader;
	}

	public void setWorkFlowheader(WorkFlowXPDLInterface workFlowheader) {
		this.workFlowheader = workFlowheader;
	}

	public Element getRootElement() {
		return rootElement;
	}

	public void setRootElement(Element rootElement) {
		this.rootElement = rootElement;
	}

	public WorkFlowXPDLInterface getWorkflowProcesses() {
		return this.workflowProcesses;
	}

	private void setWorkflowProcesses(WorkFlowXPDLInterface workflowProcesses) {
		this.workflowProcesses = workflowProcesses;
	}

	/**
	 * Replaces any earlier value, so only the last processes object added is written.
	 */
	public void addWorkflowProcesses(WorkFlowXPDLInterface workflowProcesses) {
		this.workflowProcesses=workflowProcesses;
	}

	/**
	 * Returns null; the document is produced through getXPDL instead.
	 */
	public Element createXPDL() {
		return null;
	}
	
	public Document getXPDL(){
		// Both the header and the processes must be set, or this throws a NullPointerException.
		// The header runs first, so PackageHeader precedes the process elements under Package.
		// Each call appends again, so a second call duplicates them.
		this.getWorkFlowheader().createXPDL();
		this.getWorkflowProcesses().createXPDL();
		// Prints the root element's XML to standard output on every call.
		System.out.println(this.rootElement.asXML());
		return doc;
	}

}
