/*
 * Wraps a parsed dom4j document and answers XPath queries against its root element, returning the
 * results as DomCfgNode wrappers behind the ICfgNode interface.
 */
package com.allevel.jcdp.cfg;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 配置文件解析器
 *
 */
public class ConfigHandler {
	private Document document = null;// XML DOM 文档
	private Node rootNode = null; 
	private Element rootElement = null;
	
	public ConfigHandler(Document doc){
		this.document = doc;
		this.rootNode = this.document.getRootElement(); // 定位根元素
		this.rootElement = document.getRootElement();
	}
	
	/**
	 * 选择单个节点
	 * @param xPath
	 * @return
	 */
	public ICfgNode selectSingleNode(String xPath){
		// Relative XPath expressions are evaluated from the root element, so a path like "a/b"
		// matches children of the root, not of the document node.
		Node selNode = this.rootNode.selectSingleNode(xPath);
		if(selNode == null){
			return null;
		}
		return new DomCfgNode(selNode);
	}
	
	/**
	 * 选择多个节点
	 * @param xPath
	 * @return
	 */
	public List<ICfgNode> selectNodes(String xPath){
		List selNodes = this.rootNode.selectNodes(xPath);
		// An empty match returns null rather than an empty list, so callers must check for null
		// before iterating.
		if(selNodes == null || selNodes.size() ==0){
			return null;
		}
		List list = new ArrayList();
		for(int i = 0;i<selNodes.size();i++){
			Node node = (Node)selNodes.get(i);
			list.add(new DomCfgNode(node));
		}
		return list;
	}
	
	/**
	 * 获得一个节点的值
	 * @param xPath
	 * @return
	 */
	public String getSingleNodeValue(String xPath){
		ICfgNode node = selectSingleNode(xPath);
		if(node == null){
			return null;
		}
		return node.getValue();
	}
}
