/*
 * Converts between Java objects and SAAJ SOAPElement trees in both directions. On the writing
 * side, setValue sorts a value by kind: a basic value becomes a text child, a Map becomes
 * key/value children, a List or Set goes through appendMixedItems, and any other bean goes through
 * addNonNullBeanProperties; nested beans inside those are cut down to their basic-typed properties
 * by addBasicProperties. On the reading side, getFirstSubElement and getSubElements find children
 * by local name, and getValue, getValues, toMap, toPojo and getKeys read trimmed text from them,
 * while getMsgElement(s) wrap container elements in MsgElementImpl. Every element is created
 * through the one static SOAPFactory.
 */
package com.allevel.jcdp.soa.msg;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementUtil {
	
	/**
	 * Shared by every method. If newInstance fails, the exception is only printed and the field
	 * stays null, so every later createElement or createName call would throw
	 * NullPointerException.
	 */
	private static SOAPFactory soapFactory = null;
	static {
		try {
			soapFactory = SOAPFactory.newInstance();
		} catch (SOAPException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取parent中第一个子元素，if childTag is null return firest child element
	 */
	@SuppressWarnings("rawtypes")
	public static SOAPElement getFirstSubElement(SOAPElement parent, String childTag) {
		// Walks the children in document order and skips non-element nodes such as text. A null
		// childTag takes the first element; otherwise the first element whose local name (prefix
		// ignored) equals childTag wins, and null means no match. Example: for <a>x<b/><c/></a>
		// with a null tag the result is <b>. parent must not be null.
		SOAPElement retChild = null;
		Iterator it = parent.getChildElements();
		while (it != null && it.hasNext()) {
			Node node = (Node) it.next();
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			SOAPElement subEle = (SOAPElement) node;
			if (childTag != null) {
				if (childTag.equals(subEle.getElementName().getLocalName())) {
					retChild = subEle;
					break;
				}
			} else {
				retChild = subEle;
				break;
			}
		}
		return retChild;
	}
	
	/**
	 * 获取parent中第一个子元素
	 */
	public static SOAPElement getFirstSubElement(SOAPElement parent) {
		return getFirstSubElement(parent, null);
	}
	
	/**
	 * append a appendList into parent SOAPElement by List
	 * 
	 * @param parent
	 * @param appendList
	 * @throws SOAPException
	 */
	@SuppressWarnings("rawtypes")
	private static void appendListItems(SOAPElement parent, List appendList) 
	  throws SOAPException {
		// Each non-null item becomes one child. A basic value goes through addKeyValue, a
		// non-empty map becomes a "map" element holding its basic-typed entries, and any other
		// object becomes an element named by toTagName that holds only its basic properties. Null
		// items and empty maps write nothing.
		if (appendList == null || appendList.size() == 0) {
			return;
		}
		for (int i = 0; i < appendList.size(); i++) {
			Object item = appendList.get(i);
			if (item == null) {
				continue;
			}
			if (JavaBeanUtil4Msg.isBasicType(item.getClass())) {
				addKeyValue(parent, "", JavaBeanUtil4Msg.basicType2String(item));
			} else if (item instanceof Map) {
				/**
				 * 处理map
				 */
				Map map = (Map) item;
				if (map.isEmpty()) {
					continue;
				}
				SOAPElement mapEle = soapFactory.createElement("map");
				addMapEntries(mapEle, map);
				parent.addChildElement(mapEle);
			} else {
				String itemName = ElementUtil.toTagName(item);
				SOAPElement itemEle = soapFactory.createElement(itemName);
				addBasicProperties(itemEle, item);
				parent.addChildElement(itemEle);
			}
		}
	}
	
	/**
	 * 元素树中，是否有SOAPElement节点（有元素，但不是xml值），或者有其它元素节点
	 */
	public static boolean hasSubSOAPElement(SOAPElement parent) {
		// Returns true at the first element child, so a text-only leaf such as <name>x</name>
		// gives false; callers use this to tell value leaves from containers.
		boolean retBool = false;
		Iterator it = parent.getChildElements();
		while (it != null && it.hasNext()) {
			Node node = (Node) it.next();
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				retBool = true;
				break;
			}
		}
		return retBool;
	}
	
	/**
	 * append bean properties into parent SOAPElement
	 *
	 * @param parent
	 * @param bean
	 * @throws SOAPException
	 */
	private static void addBeanProperties(SOAPElement parent, Object bean)
			throws SOAPException {
		// donotOut is read from a declared bean property whose name comes from a decoded constant.
		// It is later searched for each property name wrapped in two decoded delimiters.
		PropertyDescriptor[] pds = JavaBeanUtil4Msg.getPropertyDescriptors(bean.getClass());
		String donotOut = (String) JavaBeanUtil4Msg.getDeclaredProperty(bean, unnamed.StringDecoder.decode(""));
		for (int i = 0; i < pds.length; i++) {
			String ppName = pds[i].getName();
			/**
			 * 去掉Class在out中
			 */
			if (unnamed.StringDecoder.decode("").equals(ppName)) {
				continue;
			}
			/**
			 * 处理定义禁止输出去掉属性 
			 */
			if (donotOut != null && donotOut.indexOf(unnamed.StringDecoder.decode("") + ppName + unnamed.StringDecoder.decode("")) >= 0) {
				continue;
			}
			// A null property value writes no element at all, not even an empty one.
			Object item = JavaBeanUtil4Msg.getProperty(pds[i], bean);
			if(item == null)
				continue;
			if (JavaBeanUtil4Msg.isBasicType(item.getClass())) {
				addKeyValue(parent, ppName, JavaBeanUtil4Msg.basicType2String(item));
				
			} else if (item instanceof Map) {
				/**
				 * 处理map
				 */
				SOAPElement mapEle = soapFactory.createElement(ppName);
				addMapEntries(mapEle, (Map) item);
				parent.addChildElement(mapEle);
				
			} else if (JavaBeanUtil4Msg.isListType(item)) {
				// toList copies a Set into a Vector. Empty or unconvertible collections are
				// skipped, so no empty tag is written for them.
				List valueList = toList(item);
				if (valueList == null || valueList.size() <= 0) {
					continue;
				}
				/**
				 * 处理list
				 */
				SOAPElement listEle = soapFactory.createElement(ppName);
				addListElements(listEle, valueList);
				parent.addChildElement(listEle);
				
			} else {
				/**
				 * 对象属性（内嵌）
				 */
				SOAPElement subPpEle = soapFactory.createElement(ppName);
				addBasicProperties(subPpEle, item);
				parent.addChildElement(subPpEle);
			}
		}
	}
	
	/**
	 * 增加带属性java对象节点
	 * 
	 * @param parent
	 * @param eleName
	 * @param eleValue
	 * @throws SOAPException
	 */
	public static void addObjectElement(SOAPElement parent, String eleName, String eleValue)
			throws SOAPException {
		// The attribute's local name, prefix and URI, and its value, all come from decoded
		// constants. The element then gets eleValue as text and is appended to parent.
		Name attrName = soapFactory.createName(unnamed.StringDecoder.decode(""),
				unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""));
		SOAPElement objectEle = soapFactory.createElement(eleName);
		objectEle.addAttribute(attrName, unnamed.StringDecoder.decode(""));
		objectEle.addTextNode(eleValue);
		parent.addChildElement(objectEle);
	}
	
	/**
	 * append bean properties into parent SOAPElement but not NULL properties
	 *
	 * @param parent
	 * @param bean
	 * @throws SOAPException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void addNonNullBeanProperties(SOAPElement parent, Object bean) 
	  throws SOAPException {
		// Uses the same filters and sorting by kind as addBeanProperties and serves setValue for
		// bean values; list properties are written through appendListItems.
		PropertyDescriptor[] pds = JavaBeanUtil4Msg.getPropertyDescriptors(bean.getClass());
		String donotOut = (String) JavaBeanUtil4Msg.getDeclaredProperty(bean, unnamed.StringDecoder.decode(""));
		for (int i = 0; i < pds.length; i++) {
			String ppName = pds[i].getName();
			/**
			 * 去掉Class在out中
			 */
			if (unnamed.StringDecoder.decode("").equals(ppName)) {
				continue;
			}
			/**
			 * 处理定义禁止输出去掉属性 
			 */
			if (donotOut != null && donotOut.indexOf(unnamed.StringDecoder.decode("") + ppName + unnamed.StringDecoder.decode("")) >= 0) {
				continue;
			}
			Object item = null;
			if ((item = JavaBeanUtil4Msg.getProperty(pds[i], bean)) != null) {
				/**
				 * kv属性
				 */
				if (JavaBeanUtil4Msg.isBasicType(item.getClass())) {
					addKeyValue(parent, ppName, JavaBeanUtil4Msg.basicType2String(item));
					continue;
				} else if (item instanceof Map) {
					/**
					 * Map类型
					 */
					SOAPElement mapEle = soapFactory.createElement(ppName);
					addMapEntries(mapEle, (Map) item);
					parent.addChildElement(mapEle);
					
				} else if (JavaBeanUtil4Msg.isListType(item)) {
					/**
					 * List类型
					 */
					List valueList = toList(item);
					if (valueList == null || valueList.size() <= 0) {
						continue;
					}
					SOAPElement lstEle = soapFactory.createElement(ppName);
					appendListItems(lstEle, valueList);
					parent.addChildElement(lstEle);
					
				} else {
					/**
					 * 对象属性（内嵌）
					 */
					SOAPElement subPpEle = soapFactory.createElement(ppName);
					addBasicProperties(subPpEle, item);
					parent.addChildElement(subPpEle);
				}
			}
		}
	}
	
	/**
	 * convert SOAP Message into a pojo
	 * 
	 * @param parent
	 * @param pojoProPrefix
	 * @param pojoClazz
	 * @return
	 * @throws Exception
	 */
	public static Object toPojo(SOAPElement parent, String pojoProPrefix, Class pojoClazz)
			throws Exception {
		// pojoClazz needs an accessible no-arg constructor. Only basic-typed properties are
		// filled, each from the child named pojoProPrefix plus the property name; for example,
		// prefix "user_" and property "name" read <user_name>. A missing child or one without
		// leading text leaves the default value.
		Object pojo = pojoClazz.newInstance();
		PropertyDescriptor[] pds = JavaBeanUtil4Msg.getPropertyDescriptors(pojoClazz);
		for (int i = 0; i < pds.length; i++) {
			String ppName = pds[i].getName();
			/**
			 * 去掉Class在out中
			 */
			if (unnamed.StringDecoder.decode("").equals(ppName)) {
				continue;
			}
			if (!JavaBeanUtil4Msg.isBasicType(pds[i].getPropertyType())) {
				continue;
			}
			String ppValue = getValue(parent, pojoProPrefix + ppName);
			if (ppValue == null) {
				continue;
			}
			JavaBeanUtil4Msg.setProperty(pds[i], pojo, ppValue);
		}
		return pojo;
	}
	
	/**
	 * 获取子元素
	 * 
	 * @param parent
	 * @param path
	 * @return
	 */
	public SOAPElement getSubElement(SOAPElement parent, String path) {
		// The path is split on a decoded separator, and each segment descends to the first
		// matching child. The walk stops with null at the first segment that misses, and a null
		// path returns parent itself.
		String[] subPaths = null;
        if (path != null) {
        	subPaths = path.split(unnamed.StringDecoder.decode(""));
        }
        SOAPElement curEle = parent;
        if (subPaths != null) {
            for (int i = 0; curEle != null && i < subPaths.length; i++) {
            	curEle = getFirstSubElement(curEle, subPaths[i]);
            }
        }
        return curEle;
	}
	
	/**
	 * 获取节点下的msg元素，值可能为多个(java.util.List)
	 * 
	 * @param parent
	 * @param msgNodeName
	 * @return
	 * @throws SOAPException
	 */
	@SuppressWarnings("rawtypes")
	public static List getMsgElements(SOAPElement parent, String msgNodeName) throws SOAPException {
		// Finds the first child named msgNodeName and wraps each of its element children that has
		// element children of its own; leaf value children are ignored. It returns null, not an
		// empty list, when nothing qualifies, including when msgNodeName is absent, because
		// getSubElements returns null for a null parent.
		List retList = null;
		SOAPElement msgEle = getFirstSubElement(parent, msgNodeName);
		List msgNode = getSubElements(msgEle, null);
		if (msgNode != null && msgNode.size() > 0) {
			for (int i = 0; i < msgNode.size(); i++) {
				SOAPElement node = (SOAPElement) msgNode.get(i);
				// 当前节点有子节点，才处理为msg
				if (hasSubSOAPElement(node)) {
					MsgElement msg = new MsgElementImpl(node);
					if (retList == null) {
						retList = new Vector();
					}
					retList.add(msg);
				}
			}
		}
		return retList;
	}
	
	/**
	 * 获取节点value，值可能为多个(java.util.List)
	 * 
	 * @param parent
	 * @param ppName
	 * @return
	 * @throws SOAPException
	 */
	public static List getValues(SOAPElement parent, String ppName) throws SOAPException {
		SOAPElement ppEle = getFirstSubElement(parent, ppName);
		if (ppEle == null) {
			return null;
		}
		List retList = null;
		/**
		 * 此处必须用ChildNodes，不能用ChildElements ....
		 */
		NodeList nl = ppEle.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			// The list is created at the first child node of any type, so an element with no
			// children returns null, while one with only non-text, non-element children returns an
			// empty list.
			if (retList == null) {
				retList = new Vector();
			}
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Node valEle = ((SOAPElement) node).getFirstChild();
				if (valEle != null && valEle.getNodeType() == Node.TEXT_NODE) {
					retList.add(trimValue(valEle.getNodeValue()));
				} else {
					retList.add(null);
				}
			}
			/**
			 * 有可能只是一个值，例如：数值
			 * <a>1</a>
			 * <a>2</a>
			 */
			if (node.getNodeType() == Node.TEXT_NODE) {
				retList.add(trimValue(node.getNodeValue()));
			}
		}
		return retList;
	}
	
	/**
	 * 只能转换成k-v形式的map，如果属性带有<north><south/></north>重复元素属性，请使用属性的setget方法
	 * 
	 * @param parent
	 * @return
	 * @throws Exception
	 */
	public static Map toMap(SOAPElement parent) throws Exception {
		// Only leaf children become entries, keyed by local name. Each value is fetched again
		// through getValue, which takes the first child of that name, so <p><a>1</a><a>2</a></p>
		// gives {a=1}. The result is never null.
		Map retMap = new HashMap();
		List keys = ElementUtil.getSubElements(parent, null);
		if(keys == null)
			return retMap;
		for (int i = 0; i < keys.size(); i++) {
			SOAPElement key = (SOAPElement) keys.get(i);
			if (hasSubSOAPElement(key)) {
				continue;
			}
			String keyName = key.getElementName().getLocalName();
			String value = getValue(parent, keyName);
			retMap.put(keyName, value);
		}
		return retMap;
	}
	
	/**
	 * 给定子节点名增加节点的值
	 * @param parent 父节点
	 * @param ppName 子节点名
	 * @param ppValue 值
	 * @throws SOAPException
	 */
	public static void addKeyValue(SOAPElement parent, String ppName, String ppValue)
			throws SOAPException {
		SOAPElement ppEle = soapFactory.createElement(ppName);
		ppEle.addTextNode(ppValue);
		parent.addChildElement(ppEle);
	}
	
	/**
	 * 给定子节点名替换为另一个值
	 * @param parentEle 父节点
	 * @param node 子节点名
	 * @param ppValue 新值
	 * @throws SOAPException
	 */
	public static void replaceValue(SOAPElement parentEle, String node, String ppValue)
			throws SOAPException {
		// Changes only the first child node of the first matching element, and only when that node
		// is text. A missing child, or one that is empty or starts with an element, is left
		// unchanged, and no new text node is created.
		SOAPElement child = getFirstSubElement(parentEle, node);
		if (child == null) {
			return;
		}
		Node nd = child.getFirstChild();
		if (nd != null && nd.getNodeType() == Node.TEXT_NODE) {
			nd.setNodeValue(ppValue);
		}
	}
	
	/**
	 * append a appendList into parent SOAPElement by item's Class
	 * 
	 * @param parent
	 * @param appendList
	 * @throws SOAPException
	 */
	@SuppressWarnings("rawtypes")
	private static void appendMixedItems(SOAPElement parent, List appendList) throws SOAPException {
		// Works like appendListItems with three differences. A SrvMsgMap supplies its own tag
		// name. A nested List becomes one element holding only its String items, with other types
		// dropped. Beans get full addBeanProperties, so their map and list properties are kept.
		if (appendList == null || appendList.size() == 0) {
			return;
		}
		for (int i = 0; i < appendList.size(); i++) {
			Object item = appendList.get(i);
			if (item == null) {
				continue;
			}
			if (JavaBeanUtil4Msg.isBasicType(item.getClass())) {
				addKeyValue(parent, "", JavaBeanUtil4Msg.basicType2String(item));
			} else if (item instanceof Map) {
				/**
				 * 处理map
				 */
				Map map = (Map) item;
				if (map.isEmpty()) {
					continue;
				}
				String listMapTagName = "map";
				if (map instanceof SrvMsgMap) {
					listMapTagName = ((SrvMsgMap) map).getTagName();
				}
				SOAPElement mapEle = soapFactory.createElement(listMapTagName);
				addMapEntries(mapEle, map);
				parent.addChildElement(mapEle);
			} /**
			 * 处理子List
			 */
			else if (item instanceof List) {
				String listTagName = "";
				SOAPElement listEle = soapFactory.createElement(listTagName);
				List listValue = (List) item;
				for (int k = 0; k < listValue.size(); k++) {
					Object valItem = listValue.get(k);
					if (valItem instanceof String) {
						addKeyValue(listEle, "", (String) valItem);
					}
				}
				parent.addChildElement(listEle);
			} else {
				String itemName = ElementUtil.toTagName(item);
				SOAPElement itemEle = soapFactory.createElement(itemName);
				addBeanProperties(itemEle, item);
				parent.addChildElement(itemEle);
			}
		}
	}
	/**
	 * 通过子节点名获取msg<br>
	 * 只处理<userroots><node>1</node><node>2</node></userroots>为集合关系<br>
	 * 不处理<userroots><root><name>root</name></root></userroots>为对象关系<br>
	 * 对象关系建议使用get("userroots")或getList("userroots")方法取出<br>
	 * 
	 * @param curEle
	 * @param msgNodeName
	 * @return
	 * @throws SOAPException
	 */
	public static MsgElement getMsgElement(SOAPElement curEle, String msgNodeName) throws SOAPException {
		MsgElement retMsg = null;
		SOAPElement msgEle = getFirstSubElement(curEle, msgNodeName);
		// 当前节点有子节点，才处理为msg
		if (msgEle != null && hasSubSOAPElement(msgEle)) {
			retMsg = new MsgElementImpl(msgEle);
		}
		return retMsg;
	}
	
	/**
	 * 获取所有(指定名)子元素(不含值元素，即走到节点中的节点)
	 * 
	 * @param parent
	 * @param childTag
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static List getSubElements(SOAPElement parent, String childTag) {
		// Returns null, not an empty list, for a null parent or when nothing matches, so callers
		// must check for null. Otherwise it returns a Vector of the matching children in document
		// order.
		if (parent == null) {
			return null;
		}
		List subList = null;
		Iterator it = parent.getChildElements();
		while (it != null && it.hasNext()) {
			Node node = (Node) it.next();
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			SOAPElement subEle = (SOAPElement) node;
			if (childTag != null) {
				if (childTag.equals(subEle.getElementName().getLocalName())) {
					if (subList == null) {
						subList = new Vector();
					}
					subList.add(subEle);
				}
			} else {
				if (subList == null) {
					subList = new Vector();
				}
				subList.add(subEle);
			}
		}
		return subList;
	}
	
	/**
	 * convert a List or Set to java.util.List.
	 * 
	 * @param value
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List toList(Object value) {
		if (value == null) {
			return null;
		}
		// The same List instance is returned, not a copy.
		if (value instanceof List) {
			return (List) value;
		}
		if (value instanceof Set) {
			try {
				// Copies the Set in its iteration order. Any other type, or a failure here, yields
				// null.
				List list = new Vector();
				Set set = (Set) value;
				for (int i = 0; i < set.toArray().length; i++) {
					list.add(set.toArray()[i]);
				}
				return list;
			} catch (Exception e) {
				// Exceptions are printed unless their class name equals a decoded constant; in
				// both cases the method returns null.
				if (!unnamed.StringDecoder.decode("").equals(e.getClass().getName())) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * append entries of a map into parent SOAPElement
	 * 
	 * @param parent
	 * @param map
	 * @throws SOAPException
	 */
	@SuppressWarnings("rawtypes")
	private static void addMapEntries(SOAPElement parent, Map map) throws SOAPException {
		// Null keys, null values and non-basic values are skipped without notice, and keys are
		// turned into tag names through basicType2String. Output order follows the map's keySet,
		// which a HashMap does not fix.
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			if (key == null) {
				continue;
			}
			Object value = map.get(key);
			if (value == null) {
				continue;
			}
			if (JavaBeanUtil4Msg.isBasicType(value.getClass())) {
				addKeyValue(parent, 
						JavaBeanUtil4Msg.basicType2String(key), 
						JavaBeanUtil4Msg.basicType2String(value));
			}
		}
	}
	
	/**
	 * tag name from the bean's simple class name, first letter lower case
	 * 
	 * @param bean
	 * @return
	 */
	private static String toTagName(Object bean) {
		// Lowercases the first letter of the simple class name, for example UserInfo becomes
		// userInfo. The bean must belong to a named class, because an empty simple name makes
		// substring(0, 1) throw.
		String cName = bean.getClass().getSimpleName();
		String firstChar = cName.substring(0, 1);
		cName = cName.replaceFirst(firstChar, firstChar.toLowerCase());
		return cName;
	}
	
	/**
	 * append values into parent by List
	 * 
	 * @param parent
	 * @param valueList
	 * @throws SOAPException
	 */
	@SuppressWarnings("rawtypes")
	private static void addListElements(SOAPElement parent, List valueList)
			throws SOAPException {
		// Writes each list item the same way appendListItems does; addBeanProperties uses it for
		// list properties.
		if (valueList == null || valueList.size() == 0) {
			return;
		}
		for (int i = 0; i < valueList.size(); i++) {
			Object item = valueList.get(i);
			if (item == null) {
				continue;
			}
			if (JavaBeanUtil4Msg.isBasicType(item.getClass())) {
				addKeyValue(parent, "", JavaBeanUtil4Msg.basicType2String(item));
			} else if (item instanceof Map) {
				/**
				 * 处理map
				 */
				Map map = (Map) item;
				if (map.isEmpty()) {
					continue;
				}
				SOAPElement mapEle = soapFactory.createElement("map");
				addMapEntries(mapEle, map);
				parent.addChildElement(mapEle);
			} else {
				String itemName = ElementUtil.toTagName(item);
				SOAPElement itemEle = soapFactory.createElement(itemName);
				addBasicProperties(itemEle, item);
				parent.addChildElement(itemEle);
			}
		}
	}
	
	/**
	 * append bean properties into parent SOAPElement，只处理基本属性，不处理对象属性
	 * 
	 * @param parent
	 * @param bean
	 * @throws SOAPException
	 */
	private static void addBasicProperties(SOAPElement parent, Object bean)
			throws SOAPException {
		// Keeps only non-null basic-typed properties. Map, collection and bean properties are
		// omitted, so nesting stops after one level.
		PropertyDescriptor[] pds = JavaBeanUtil4Msg.getPropertyDescriptors(bean.getClass());
		for (int i = 0; i < pds.length; i++) {
			String ppName = pds[i].getName();
			/**
			 * 去掉Class在out中
			 */
			if (unnamed.StringDecoder.decode("").equals(ppName)) {
				continue;
			}
			Object item = JavaBeanUtil4Msg.getProperty(pds[i], bean);
			if (item == null) {
				continue;
			}
			if (JavaBeanUtil4Msg.isBasicType(item.getClass())) {
				addKeyValue(parent, ppName, JavaBeanUtil4Msg.basicType2String(item));
			}
		}
	}

	/**
	 * 获取子节点名(非NULL子节点) 
	 * 
	 * @param parent
	 * @param pojoProPrefix
	 * @param kindPojo
	 * @return
	 * @throws Exception 
	 */
	public static List getKeys(SOAPElement parent, String pojoProPrefix, int kindPojo) throws Exception {
		// When kindPojo is 0 it keeps leaf children; any other value keeps container children.
		// With a prefix, only names that start with it are kept; for example, "u_" keeps u_id and
		// drops id. Duplicate names are all kept, and the result is never null.
		List retKeys = new ArrayList();
		List subs = getSubElements(parent, null);
		if(subs == null)
			return retKeys;
		for (int i = 0; i < subs.size(); i++) {
			SOAPElement subEle = (SOAPElement) subs.get(i);
			// 表示非POJO对象
			if (kindPojo == 0) {
				// 不处理非基本类型项目
				if (hasSubSOAPElement(subEle)) {
					continue;
				}
			} else {
				// 不处理基本类型项目
				if (!hasSubSOAPElement(subEle)) {
					continue;
				}
			}
			String key = subEle.getElementName().getLocalName();
			/**
			 * 有前缀时，只取以前缀开头的key
			 */
			if (pojoProPrefix != null) {
				if (key.startsWith(pojoProPrefix)) {
					retKeys.add(key);
				}
				continue;
			}
			retKeys.add(key);
		}
		return retKeys;
	}
	
	/**
	 * 获取节点value，值可能为单值
	 * 
	 * @param parent
	 * @param ppName
	 * @return
	 * @throws SOAPException
	 */
	public static String getValue(SOAPElement parent, String ppName) throws SOAPException {
		SOAPElement ppEle = getFirstSubElement(parent, ppName);
		if (ppEle == null) {
			return null;
		}
		Node valEle = null;
		String retValue = null;
		// Only a leading text node counts, so <a><b/>x</a> gives null. The text is trimmed before
		// it is returned.
		if ((valEle = ppEle.getFirstChild()) != null && valEle.getNodeType() == Node.TEXT_NODE) {
			retValue = valEle.getNodeValue();
		}
		return trimValue(retValue);
	}
	
	private static String trimValue(String value) {
		if (value == null) {
			return null;
		}
		return value.trim();
	}
	
	/**
	 * 赋予SOAPMessage节点值
	 * 
	 * @param parent
	 * @param nodeName
	 * @param value
	 * @throws SOAPException
	 */
	public static void setValue(SOAPElement parent, String nodeName, Object value)
			throws SOAPException {
		// A null name or value writes nothing, and so do empty maps and empty or unconvertible
		// collections. Basic values are written as a separately built namespace-suppressed element
		// rather than _nodeEle.
		if (nodeName == null || value == null) {
			return;
		}
		SOAPElement _nodeEle = soapFactory.createElement(nodeName);
		if (JavaBeanUtil4Msg.isBasicType(value.getClass())) {
			/**
			 * suppress namespace
			 */
			Name name = soapFactory.createName(nodeName, "", "");
			SOAPElement kvSOAPElement = soapFactory.createElement(name);
			kvSOAPElement.addNamespaceDeclaration("", "");
			kvSOAPElement.addTextNode(JavaBeanUtil4Msg.basicType2String(value));
			parent.addChildElement(kvSOAPElement);
		} else if (value instanceof Map) {
			/**
			 * Map类型
			 */
			Map map = (Map) value;
			if (map.isEmpty()) {
				return;
			}
			addMapEntries(_nodeEle, map);
			parent.addChildElement(_nodeEle);
		} else if (JavaBeanUtil4Msg.isListType(value)) {
			/**
			 * List类型
			 */
			List valueList = toList(value);
			if (valueList == null || valueList.size() == 0) {
				return;
			}
			appendMixedItems(_nodeEle, valueList);
			parent.addChildElement(_nodeEle);
		} else {
			/**
			 * 对象属性（内嵌）
			 */
			addNonNullBeanProperties(_nodeEle, value);
			parent.addChildElement(_nodeEle);
		}
	}
}
