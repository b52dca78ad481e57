/*
 * Passes lists of WSFile objects between callers over a message queue or a shared cache, and
 * offers local file helpers. pushFiles and popFiles read the same two configuration values, a
 * transfer type and a queue name, so a list must be popped under the setting it was pushed with.
 * The message ID that pushFiles returns is the only handle popFiles needs.
 */
package com.allevel.jcdp.util;

import com.allevel.jcdp.cache.JcdpObjPool;
import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ConfigHandler;
import com.allevel.jcdp.common.WSFile;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.mq.JcdpMQUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.jms.JMSException;

import unnamed.a;

/**
 * 用于处理与文件操作相关的工具类。
 */
public class FileUtil {
	/**
	 * Shared by all methods; write2File logs an IOException here before rethrowing it.
	 */
	private static ILog log = LogFactory.getLogger(FileUtil.class);

	public static String pushFiles(List<WSFile> wsFileList) throws JMSException {
		// 从配置文件中获得文件传递方法
		ConfigHandler cfgHandler = ConfigFactory.getCfgHandler();
		String type = cfgHandler.getSingleNodeValue(a.a(""));
		String queue = cfgHandler.getSingleNodeValue(a.a(""));
		String messageID = null;

		// Only a type equal to the fixed value selects MQ, and any other value, including null
		// from a missing node, uses the shared cache. The MQ path casts the list to Serializable,
		// so the list class must implement it, as ArrayList does.
		if (a.a("").equals(type)) {
			// 通过MQ传递文件数据
			messageID = JcdpMQUtil.sendObject((Serializable) wsFileList, queue);
		} else {
			// 通过共享缓存传递文件数据
			messageID = JcdpObjPool.pushFiles(wsFileList);
		}

		return messageID;
	}

	public static List<WSFile> popFiles(String messageID) throws JMSException {
		// 从配置文件中获得文件传递方法
		ConfigHandler cfgHandler = ConfigFactory.getCfgHandler();
		String type = cfgHandler.getSingleNodeValue(a.a(""));
		String queue = cfgHandler.getSingleNodeValue(a.a(""));

		List<WSFile> wsFileList = null;
		if (a.a("").equals(type)) {
			// 通过MQ传递文件数据
			wsFileList = (List<WSFile>) JcdpMQUtil.receiveObjectMessage(messageID,
					queue).getObject();
		} else {
			// 通过共享缓存传递文件数据
			wsFileList = JcdpObjPool.popFiles(messageID);
		}

		return wsFileList;
	}

	/**
	 * 获得文件的文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getPureFilename(String filePath) {
		// When there is no separator, lastIndexOf gives -1 and the whole path is returned. Only
		// the platform separator counts, so a/b.txt stays unchanged on Windows.
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}

	/**
	 * 如果指定目录不存在，则创建目录
	 * 
	 * @param dirPath
	 */
	public static void mkDir(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 按当前时间生成文件名
	 */
	public static synchronized String generateFileName(String prefix,
			String extFileExt) {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sf = new SimpleDateFormat(a.a(""));
		String pureName = sf.format(d);
		// No counter is added, so two calls with the same prefix that format to the same time text
		// return the same name.
		return prefix + pureName + extFileExt;
	}

	/**
	 * 在目标目录创建文件，并将内容写入文件
	 * 
	 * @param dirPath
	 *            目标目录
	 * @param dstFileName
	 *            目的文件名
	 * @param content
	 *            文件内容
	 * @throws java.io.IOException
	 */
	public static void write2File(String dirPath, String dstFileName,
			byte[] content) throws IOException {
		mkDir(dirPath);
		FileOutputStream fos = null;
		ByteArrayOutputStream bos = null;
		try {
			// The path is built by plain concatenation, so dirPath must end with a separator:
			// /tmp/out plus a.txt gives /tmp/outa.txt.
			fos = new FileOutputStream(new File(dirPath + dstFileName));
			bos = new ByteArrayOutputStream(content.length);
			bos.write(content);// 输出字节数组到输出流
			bos.writeTo(fos);// 输出字节ByteArrayOutputStream数组到输出流---将不会被关闭
			bos.flush();
		} catch (IOException ioe) {
			log.error(ioe);
			throw ioe;
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (bos != null) {
				bos.close();
			}
		}
	}
}
