/*
 * Keeps an ordered list of DataFieldBean entries and writes them inside one DataFields element
 * added to the process element. setWorkflowProcesElement must be called before createXPDL whenever
 * the list is not empty.
 */
package com.allevel.jcdp.web.workflow.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class DataFieldsBean implements WorkFlowXPDLInterface {
	//List for DataField
	private List dataFields = null;
	//Element 属于  Proces
	private Element workflowProcesElement = null;
	//当前处理的DataField
	private DataFieldBean dataFieldBean = null;
	//所属Proces
	private WorkflowProcesBean workflowProcesBean = null;
	//DataFields
	private Element dataFieldsElement = null;
	public DataFieldsBean() {
		dataFields = new ArrayList();
	}
	public DataFieldBean getDataFieldBean() {
		return dataFieldBean;
	}
	public void setDataFieldBean(DataFieldBean dataFieldBean) {
		this.dataFieldBean = dataFieldBean;
	}
	public List getDataFields() {
		return dataFields;
	}
	public void setDataFields(List dataFields) {
		this.dataFields = dataFields;
	}
	public void addDataField(DataFieldBean dataFieldBean) {
		this.dataFields.add(dataFieldBean);
	}
	public Element getDataFieldsElement() {
		return dataFieldsElement;
	}
	public void setDataFieldsElement(Element dataFieldsElement) {
		this.dataFieldsElement = dataFieldsElement;
	}
	public WorkflowProcesBean getWorkflowProcesBean() {
		return workflowProcesBean;
	}
	public void setWorkflowProcesBean(WorkflowProcesBean workflowProcesBean) {
		this.workflowProcesBean = workflowProcesBean;
	}
	public Element getWorkflowProcesElement() {
		return workflowProcesElement;
	}
	public void setWorkflowProcesElement(Element workflowProcesElement) {
		this.workflowProcesElement = workflowProcesElement;
	}
	/**
	 * creates the DataFields element only when there is at least one data field
	 */
	public Element createXPDL() {
		// With an empty list nothing is added, and the method returns the stored field, which is
		// null unless it was set earlier.
		if(dataFields.size()>0){
			dataFieldsElement = workflowProcesElement.addElement("DataFields");
			
			for(int i=0;i<dataFields.size();i++){
				
				// The list is untyped, so an entry that is not a DataFieldBean throws
				// ClassCastException here; the field keeps the last entry processed.
				dataFieldBean = (DataFieldBean) dataFields.get(i);
				// The parent is set before each createXPDL call, which DataFieldBean needs in
				// order to append its element.
				dataFieldBean.setDataFieldsElement(dataFieldsElement);
				dataFieldBean.createXPDL();
			}
		}
		return dataFieldsElement;
	}

}
