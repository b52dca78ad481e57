/*
 * Wraps a dom4j node behind ICfgNode so configuration can be read by XPath; each query result is
 * wrapped in a new DomCfgNode, so callers chain lookups without touching dom4j types.
 */
package com.allevel.jcdp.cfg;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的Dom节点存取类
 */
class DomCfgNode implements ICfgNode {

	private org.dom4j.Node node;

	@Override
	public ICfgNode selectSingleNode(String xPath) {
		org.dom4j.Node n = node.selectSingleNode(xPath);
		if (n == null) {
			return null;
		} else {
			return new DomCfgNode(n);
		}
	}

	@Override
	public List<ICfgNode> selectNodes(String xPath) {
		List list = node.selectNodes(xPath);
		// No match gives null rather than an empty list, so callers must check for null before
		// iterating.
		if (list == null || list.size() == 0) {
			return null;
		} else {
			List<ICfgNode> nodeList = new ArrayList<ICfgNode>();
			for (int i = 0; i < list.size(); i++) {
				nodeList.add(new DomCfgNode((org.dom4j.Node) list.get(i)));
			}
			return nodeList;
		}
	}

	@Override
	public String getAttrValue(String attrName) {
		// Assumes the wrapped node is an Element; any other node type makes this cast throw
		// ClassCastException.
		org.dom4j.Attribute attr = ((org.dom4j.Element) node).attribute(attrName);
		return (attr == null) ? null : attr.getValue();
	}

	public DomCfgNode(org.dom4j.Node node) {
		this.node = node;
	}

	@Override
	public String getSingleNodeValue(String xPath) {
		ICfgNode n = selectSingleNode(xPath);
		if (n == null) {
			return null;
		} else {
			return n.getValue();
		}
	}

	@Override
	public String getValue() {
		return node.getText();
	}

}
