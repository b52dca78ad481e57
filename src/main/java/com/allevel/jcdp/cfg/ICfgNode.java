/*
 * Read access to one configuration node: XPath queries relative to it, its text value and its
 * attribute values.
 */
package com.allevel.jcdp.cfg;

import java.util.List;

/**
 * dom节点
 *
 */
public interface ICfgNode {
	public ICfgNode selectSingleNode(String xPath);
	public List<ICfgNode> selectNodes(String xPath);
	public String getSingleNodeValue(String xPath);
	public String getValue();
	public String getAttrValue(String attrName);
}
