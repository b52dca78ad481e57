/*
 * Groups workflow objects under one named element: createXPDL appends an element named by the
 * constructor argument and has each added object write itself inside it, in insertion order.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 节点子对象列表类 这个类旨在对工作流程的所有的元素对象的集合进行一个归类
 * 
 * 
 */
public class WfObjectList extends AbstractEntity {
	/**
	 * 子对象列表
	 */
	private List<IWfObject> subObjectList = null;

	/**
	 * 列表元素名称
	 */
	private String name = "";

	public WfObjectList(String name) {
		subObjectList = new ArrayList<IWfObject>();
		this.name = name;
	}

	/**
	 * 增加一个子对象
	 * 
	 * @param subObject
	 */
	public void addSubObject(IWfObject subObject) {
		subObjectList.add(subObject);
	}

	public void addSubElement(IWfObject subElement) {
		subObjectList.add(subElement);
	}

	/**
	 * 构造XPDl元素
	 */
	public Element createXPDL() {
		// The container element is written even when nothing was added; for example, an empty list
		// named "Activities" gives an empty Activities element.
		Element wfObjectElement = this.getParentElement().addElement(name);
		if (subObjectList != null) {
			IWfObject subObject;
			for (int i = 0; i < subObjectList.size(); i++) {
				subObject = subObjectList.get(i);
				subObject.setParentElement(wfObjectElement);
				subObject.createXPDL();
			}
			return wfObjectElement;
		}
		return wfObjectElement;
	}
}
