/*
 * Builds an XPDL document tree with dom4j. The constructor creates a document whose root Package
 * element carries the xpdl namespace and the given Id and Name. getXPDL then attaches the package
 * header and after it the workflow processes under that root, letting each write its own XML
 * there. Both must be set before getXPDL is called.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;

public class WorkFlowPackage  extends AbstractEntity {
	
	/**
	 * The constructor writes its id and name only onto the root element, so these fields stay ""
	 * until set, and setting them does not change the XML.
	 */
	private String id = "";
	private String name = "";
	
	private IWfObject packageHeader;
	private IWfObject workflowProcesses;
	
	private List dataFields;
	
	private Document doc;
	private Element rootElement;
		
	public WorkFlowPackage(String id,String name) {
		this.doc=DocumentHelper.createDocument();
		rootElement = doc.addElement(WorkFlowConstants.WORKFLOW_PACKAGE);
		Namespace eleNameSpace = new Namespace(WorkFlowConstants.XPDL, WorkFlowConstants.NAMESPACE);
		rootElement.add(eleNameSpace);
		rootElement.addAttribute(WorkFlowConstants.WORKFLOW_PACKAGE_ATTRIBUTE_ID, id);
		rootElement.addAttribute(WorkFlowConstants.WORKFLOW_PACKAGE_ATTRIBUTE_NAME, name);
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
	public IWfObject getPackageHeader() {
		return packageHeader;
	}
	public void setPackageHeader(IWfObject packageHeader) {
		this.packageHeader = packageHeader;
	}
	
	public Element getRootElement() {
		return rootElement;
	}
	public void setRootElement(Element rootElement) {
		this.rootElement = rootElement;
	}
	public IWfObject getWorkflowProcesses() {
		return workflowProcesses;
	}
	public void setWorkflowProcesses(IWfObject workflowProcesses) {
		this.workflowProcesses = workflowProcesses;
	}
	
	public void addWorkflowProcesses(IWfObject workflowProcesses){
		this.workflowProcesses = workflowProcesses;
	}
	
	/**
	 * Only sets the document encoding to utf-8 and returns null; the built tree comes from
	 * getXPDL.
	 */
	public Element createXPDL() {
		this.doc.setXMLEncoding("utf-8");
		return null;
	}
	
	/**
	 * The header is written before the processes, so its elements precede them under the root. A
	 * null header or a null processes object makes the call throw NullPointerException. The root's
	 * XML is also printed to standard output.
	 */
	public Element getXPDL(){
		this.createXPDL();
		this.getPackageHeader().setParentElement(this.rootElement);
		this.getPackageHeader().createXPDL();
		
		this.getWorkflowProcesses().setParentElement(this.rootElement);
		this.getWorkflowProcesses().createXPDL();
		
		System.out.println(this.rootElement.asXML());
		return this.getRootElement();
	}
	
}
