/*
 * Builds ConfigHandler instances over dom4j documents read from the classpath, an absolute file
 * path or a stream. When the class loads, it reads the default config file name from
 * PropertyConfig, parses that classpath resource and caches the result in handlers. The
 * getCfgHandler methods only read that cache, while the getXMLHandlerBy methods parse anew on each
 * call and cache nothing. Every parse goes through createReader, so external entities resolve to
 * empty content.
 */
package com.allevel.jcdp.cfg;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 获取配置文件的工具类
 * 
 */
public class ConfigFactory {
	// 保存实例对象的Map
	static Map<String, ConfigHandler> handlers = new HashMap<String, ConfigHandler>();
	// 系统默认的配置文件(工程内)
	private static String defaultConfigName;

	static {
		// Any failure here is printed and swallowed, so a missing or broken default file leaves
		// handlers without that entry and getCfgHandler() then returns null.
		try {
			defaultConfigName = PropertyConfig.getParam(unnamed.a.a(""));
			ConfigHandler h = loadFromClasspath(defaultConfigName);
			if (h != null) {
				handlers.put(defaultConfigName, h);// 放入默认的配置文件
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得默认的配置文件解析器
	 * 
	 * @return
	 */
	public static ConfigHandler getCfgHandler() {
		return handlers.get(defaultConfigName);
	}

	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}

	/**
	 * 根据文件名获取有关文件解释器
	 * 
	 * @param xmlFileName
	 * @return
	 * @throws Exception
	 */
	public static ConfigHandler getXMLHandlerByFilename(String xmlFileName)
			throws Exception {
		// Each call re-reads and re-parses the resource; the result is not added to handlers.
		return loadFromClasspath(xmlFileName);
	}

	public static void main(String[] args) throws Exception {

		System.out.println(unnamed.a.a(""));
		runDemo();
	}

	/**
	 * 根据文件名获取有关文件解释器(绝对路径)
	 * 
	 * @param xmlFileName
	 * @return
	 * @throws Exception
	 */
	public static ConfigHandler getXMLHandlerByFullFilename(String xmlFileName)
			throws Exception {
		return loadFromFile(xmlFileName);
	}

	/**
	 * 根据InputStream获取有关文件解释器
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static ConfigHandler getXMLHandlerByInputStream(InputStream in)
			throws DocumentException {
		// The caller keeps ownership of the stream; it is not closed here.
		SAXReader reader = createReader();
		Document document = reader.read(in);
		return new ConfigHandler(document);
	}

	private static void runDemo() throws Exception {
		ConfigHandler h = ConfigFactory.loadFromFile(unnamed.a.a(""));
		String val = h.getSingleNodeValue(unnamed.a.a(""));
		List apps = h.selectNodes(unnamed.a.a(""));
		for (int i = 0; i < apps.size(); i++) {
			ICfgNode node = (ICfgNode) apps.get(i);
			System.out.println(node.getAttrValue(unnamed.a.a("")) + unnamed.a.a("")
					+ node.getAttrValue(unnamed.a.a("")) + unnamed.a.a("") + node.getValue());
		}
		System.out.println(val);
	}

	/**
	 * 从classpath中装载配置文件
	 * 
	 * @param classPathName
	 * @return
	 * @throws Exception
	 */
	static ConfigHandler loadFromClasspath(String classPathName)
			throws Exception {
		Document doc = null;
		// 从工程路径装载
		InputStream in = PropertyConfig.class.getClassLoader()
				.getResourceAsStream(classPathName);
		// A missing resource yields null rather than an exception, whereas loadFromFile relies on
		// FileInputStream, which throws for a missing file.
		if (in == null) {
			return null;
		}
		SAXReader r = createReader();
		// The finally block closes the stream whether parsing succeeds or throws
		// DocumentException.
		try {
			doc = r.read(in);
			return new ConfigHandler(doc);
		} finally {
			// 关闭连接
			in.close();
		}
	}

	/**
	 * 从文件系统加载配置文件
	 * 
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	static ConfigHandler loadFromFile(String filePath) throws Exception {
		Document doc = null;
		// 从文件系统路径装载
		InputStream in = new FileInputStream(filePath);
		if (in == null) {
			return null;
		}
		SAXReader r = createReader();
		try {
			doc = r.read(in);
			return new ConfigHandler(doc);
		} finally {
			// 关闭连接
			in.close();
		}
	}

	/**
	 * 获得指定的配置文件解释器
	 * 
	 * @return
	 */
	public static ConfigHandler getCfgHandler(String xmlFileName) {
		// Only names already in handlers are found; in this class that is just the default config
		// name, so any other name returns null.
		return handlers.get(xmlFileName);
	}
}
