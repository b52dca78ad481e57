/*
 * Collects NodeAttribute groups and writes them under one ExtendedAttributes element. The add
 * methods queue groups in call order. createXPDL, which needs setParentElement called first,
 * appends the wrapper element and then has each group write itself into it.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 扩展节点元素对象结构类
 * 
 * 
 */
public class ExtendedAttributes extends AbstractEntity {

	/**
	 * 扩展节点元素列表
	 */
	private List nodeAttributes = null;

	public ExtendedAttributes() {
		nodeAttributes = new ArrayList();
	}

	/**
	 * 返回扩展节点元素列表
	 * 
	 * @return
	 */
	public List getNodeAttributes() {
		return nodeAttributes;
	}

	public void setNodeAttributes(List nodeAttributes) {
		this.nodeAttributes = nodeAttributes;
	}

	/**
	 * 增加新的扩展节点元素到扩展节点元素列表中
	 * 
	 * @param extendedAttribute
	 */
	public void addNewAttributeToNodeAttribute(
			ExtendedAttribute extendedAttribute) {
		// Wraps a single attribute in a new group whose type is empty, so each call produces its
		// own nodeAttribute element.
		NodeAttribute nodeAttribute = new NodeAttribute();
		nodeAttribute.getExtendedAttributes().add(extendedAttribute);
		nodeAttributes.add(nodeAttribute);
	}

	/**
	 * 添加扩展节点
	 * 
	 * @param nodeAttribute
	 */
	public void addExtendedAttributes(NodeAttribute nodeAttribute,
			List extendedAttributes) {
		// A null list is dropped and nodeAttribute is not queued; an empty list is queued but
		// writes nothing later.
		if (extendedAttributes != null) {
			nodeAttribute.setExtendedAttributes(extendedAttributes);
			nodeAttributes.add(nodeAttribute);
		}
	}

	public void addExtendedAttributes(NodeAttribute nodeAttribute,
			List extendedAttributes, String type) {
		if (extendedAttributes != null) {
			nodeAttribute.setExtendedAttributes(extendedAttributes);
			nodeAttribute.setAttributeType(type);
			nodeAttributes.add(nodeAttribute);
		}
	}

	/**
	 * 创建XPDl
	 */
	public Element createXPDL() {
		Element extendedAttributesElement = null;
		NodeAttribute nodeAttribute = null;
		// A null or empty group list adds no element and returns null.
		if (nodeAttributes != null) {
			if (nodeAttributes.size() > 0) {
				extendedAttributesElement = this.getParentElement()
						.addElement("ExtendedAttributes");
			}

			for (int i = 0; i < nodeAttributes.size(); i++) {
				nodeAttribute = (NodeAttribute) nodeAttributes.get(i);
				nodeAttribute.setParentElement(extendedAttributesElement);
				nodeAttribute.createXPDL();
			}
			return extendedAttributesElement;
		}
		return extendedAttributesElement;
	}
}
