/*
 * Prepares request parameter maps by rewriting each string value in place and by copying an
 * uploaded file's data, name and size into the map. A value may be URL-decoded or replaced with a
 * code from an encoder. The encoder is held statically and created on first use.
 */
package com.allevel.jcdp.rad.util;

import com.allevel.jcdp.common.WSFile;
import com.allevel.sais.cbc.code.IBusiEncoder;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.a;

public class RadUtil {
	
	private static IBusiEncoder encoder;
	
	/**
	 * 解码参数模型中的参数
	 * @param params 原始Map参数模型
	 * @throws Exception 
	 */
	@SuppressWarnings("rawtypes")
	public static void decodeParams(Map params) throws Exception {
		// The keys are copied to an array first, so that put can overwrite values while the loop
		// walks the keys.
		Object []keys = params.keySet().toArray();
		for (int i = 0; i < params.size(); i++) {
			Object o = params.get(keys[i]);
			if (o != null) {
				String str = o.toString();
				if (str.indexOf(a.a("")) >= 0)
					str = str.replace(a.a(""), a.a(""));
				if (str.indexOf(a.a("")) >= 0)
					str = URLDecoder.decode(str, a.a(""));
				// A value with this prefix has its first 15 characters dropped before the rest
				// goes to the encoder.
				if (str.startsWith(a.a("")))
					str = getEncoder().getNextCode(str.substring(15));
				params.put(keys[i], str);
			}
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one encoder through reflection;
	 * later calls return the cached instance.
	 */
	private static synchronized IBusiEncoder getEncoder() throws Exception {
		if (encoder == null) encoder = (IBusiEncoder)Class.forName(a.a("")).newInstance();
		return encoder;
	}
			
	/**
	 * 将JCDP中的WSFile转成参数模型中的参数
	 * @param params
	 * @param file
	 */
	@SuppressWarnings("rawtypes")
	public static void fillFileParam(Map params, WSFile file) {
		byte[] data = file.getFileData();
		params.put(a.a(""), data);
		params.put(a.a(""), file.getFilename());
		params.put(a.a(""), file.getFilesize());

	}
	public static void main(String args[]) throws Exception {
		System.out.println(a.a(""));
		String tf = a.a("");
		Pattern p = Pattern.compile(a.a(""));
		Matcher m = p.matcher(tf);
	    tf = tf.replaceAll(a.a(""), a.a(""));
		System.out.println(tf);
	}
}
