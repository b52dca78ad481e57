/*
 * Parses an XML byte array and turns each matching child of the root element into a map holding
 * three string entries, then collects the maps in a list. The class value comes from an attribute
 * on the element itself or, if that attribute is absent, from an attribute on a nested reference
 * element.
 */
package com.allevel.jcdp.cfg;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CfgUtil {
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		// The resolver answers every external entity with empty content, so a DOCTYPE reference is
		// not read from disk or network while parsing.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}

	public static List getBeanNames(byte[] data) {
		List beanList = new ArrayList();
		String actionsPath = unnamed.a.a("");
		// Null input and unparseable input both return null, while a valid document with no
		// matching elements returns an empty list.
		if (data == null) {
			return null;
		}

		ByteArrayInputStream ins = new ByteArrayInputStream(data);
		SAXReader reader = createReader();
		Document doc = null;
		try {
			doc = reader.read(ins);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		if (doc == null) {
			return null;
		}
		org.dom4j.Element rootE = doc.getRootElement();
		List nodes = rootE.elements(actionsPath);
		if (nodes != null) {
			for (int i = 0; i < nodes.size(); i++) {
				Element ele = (Element) nodes.get(i);
				String actionName = ele.attributeValue(unnamed.a.a(""));
				String classStr = "";
				String separate = unnamed.a.a("");
				// The separator keeps its default value unless the element carries the attribute
				// itself.
				if (ele.attributeValue(unnamed.a.a("")) != null) {
					separate = ele.attributeValue(unnamed.a.a(""));
				}

				Element prop = null;
				Element ref = null;

				// A direct class attribute takes precedence; the nested element path is followed
				// only when it is absent.
				if (ele.attributeValue(unnamed.a.a("")) != null) {
					classStr = ele.attributeValue(unnamed.a.a(""));

				} else {
					// the class is taken from the nested element's reference
					prop = ele.element(unnamed.a.a(""));
					ref = prop.element(unnamed.a.a(""));
					classStr = ref.attributeValue(unnamed.a.a(""));
				}

				Map beanMap = new HashMap();

				beanMap.put(unnamed.a.a(""), actionName);
				beanMap.put(unnamed.a.a(""), classStr);
				beanMap.put(unnamed.a.a(""), separate);

				beanList.add(beanMap);
			}
		}
		return beanList;
	}
}
