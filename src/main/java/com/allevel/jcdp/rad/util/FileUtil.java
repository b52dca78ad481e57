/*
 * File helpers for deleting or creating a path, writing a byte array to a file, reading a file or
 * stream fully into a byte array, and building a directory path from a classpath resource URL.
 * getFileFromBytes first runs createAndDeleteFile on the target path and then writes the bytes.
 * Both getFileByte methods end in copy, which closes the input stream, so a caller's stream is
 * closed once it has been read. Errors are mostly printed rather than thrown.
 */
package com.allevel.jcdp.rad.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.a;

public class FileUtil {
	
	/**
	 * An existing path is deleted and a missing one is created; the result is true on both
	 * branches.
	 */
	public static boolean createAndDeleteFile(String filePath, String fileName) throws IOException {
		File myFilePath = new File(filePath);
		boolean result = false;
		if (myFilePath.exists()) {
			myFilePath.delete();
			result = true;
		}
		else{
			myFilePath.createNewFile();
			result = true;
		}
		
		return result;
	}

	public static String getPDFileDir() {
		
		// Takes the URL text of a classpath resource, drops its first six characters, applies a
		// replaceAll, cuts it just after the first occurrence of a marker, then appends a suffix.
		String tf = FileUtil.class.getResource(a.a("")).toString();
		tf = tf.substring(6, tf.length()).replaceAll(a.a(""), a.a(""));
		tf = tf.substring(0, tf.indexOf(a.a(""))+a.a("").length());
		return tf+ a.a("");
	}

	public static boolean delFile(String filePath) {
		File myFilePath = new File(filePath);
		boolean result = false;
		// Returns true when the path existed and a delete was attempted, and false when there was
		// nothing to delete.
		if (myFilePath.exists()) {
			myFilePath.delete();
			result = true;
		}
		return result;
	}
	
	public static File getFileFromBytes(byte[] b, String outputFile,
			String fileName) {
		try {
			// An IOException from the preparation step is only printed, and the write still goes
			// ahead.
			createAndDeleteFile(outputFile, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			ret = new File(outputFile);
			// FileOutputStream creates or truncates the file, so its final content is exactly b.
			FileOutputStream fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the buffered stream flushes it and closes the underlying FileOutputStream.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Write errors are printed, not thrown, and the File is still returned.
		return ret;
	}

	/**
	 * 通过文件地址返回文件byte，IO流形式
	 * 
	 * @param path
	 *            地址
	 * @return 文件byte
	 * @throws FileNotFoundException
	 */
	public static byte[] getFileByte(String path) throws FileNotFoundException {
		InputStream in = new FileInputStream(path);
		return getFileByte(in);
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		// Copies in 4096-byte chunks until read returns -1, then flushes.
		byte[] b = new byte[4096];
		int len;
		try {
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
		} catch (IOException e) {
			throw e;
		} finally {
			// Both streams are closed whether or not copying failed; close errors are swallowed so
			// they cannot replace an exception from the copy.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static byte[] getFileByte(InputStream in) {
		byte[] bytes = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
		try {
			// Returns the whole stream content, or null when copying throws an IOException.
			copy(in, out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		bytes = out.toByteArray();

		return bytes;
	}
}
