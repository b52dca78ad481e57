/*
 * Loads jcdp_conf.xml from the classpath once, in the Java properties XML format, and serves its
 * values by key.
 */
package com.allevel.jcdp.cfg;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.io.InputStream;
import java.util.Properties;

public class PropertyConfig {
	private static ILog logger = LogFactory.getLogger(PropertyConfig.class); 

	// 配置文件路径
	private static String configFileName = "jcdp_conf.xml";
	// 内存中保留的property对象
	private static Properties properties = new Properties();

	static {
		try {
			 InputStream in =
			 PropertyConfig.class.getClassLoader().getResourceAsStream(configFileName);//从工程路径装载
			// A missing file is skipped silently, and a load error is only printed.
			if(in != null){
				properties.loadFromXML(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getParam(String key) {
		// Absent keys return an empty string rather than null.
		return properties.getProperty(key, "");
	}

}
