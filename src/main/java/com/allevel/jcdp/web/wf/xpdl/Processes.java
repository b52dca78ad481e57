/*
 * Collects process objects in a list and writes them out as one WorkflowProcesses element under
 * the parent element. Each process is written inside that wrapper in the order it was added. Each
 * process gets its parent set immediately before its own createXPDL call.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * Process元素类，主要是用来生成XPDL中的Processes元素的数据结构
 * 
 * 
 */
public class Processes extends AbstractEntity {

	private List WorkflowProcesses = null;

	private WorkFlowPackage workFlowPackageBean = null;

	private Element rootElement = null;

	/**
	 * Reused as the loop variable in createXPDL; after a call it still refers to the last non-null
	 * entry written.
	 */
	private IWfObject WorkflowProcesBean = null;

	public Processes() {
		WorkflowProcesses = new ArrayList();
	}

	public List getWorkflowProcesses() {
		return WorkflowProcesses;
	}

	/**
	 * Passing null makes createXPDL write an empty wrapper, and a later addProces would throw a
	 * NullPointerException.
	 */
	public void setWorkflowProcesses(List workflowProcesses) {
		WorkflowProcesses = workflowProcesses;
	}

	/**
	 * 增加一个流程到流程元素数据模型
	 * 
	 * @param Proces
	 */
	public void addProces(IWfObject Proces) {
		WorkflowProcesses.add(Proces);
	}

	/**
	 * 创建XPDl
	 */
	public Element createXPDL() {
		// The WorkflowProcesses element is always written, even when there are no processes.
		Element WorkflowProcessesElement = this
				.getParentElement().addElement("WorkflowProcesses");
		if (WorkflowProcesses != null) {
			for (int i = 0; i < WorkflowProcesses.size(); i++) {
				// Entries must implement IWfObject; null entries are skipped.
				WorkflowProcesBean = (IWfObject) WorkflowProcesses
						.get(i);
				if (WorkflowProcesBean != null) {
					WorkflowProcesBean.setParentElement(WorkflowProcessesElement);
					WorkflowProcesBean.createXPDL();
				}

			}
			return WorkflowProcessesElement;
		}
		return WorkflowProcessesElement;
	}
}
