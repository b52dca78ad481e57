/*
 * Copies SOAP MIME headers onto an HttpServletResponse, one header per name.
 */
package com.allevel.jcdp.soa.soapEngine;

import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;

/**
 * SOAP引擎的HTTP工具
 */
public class SOAHelper {

	/**
	 * 把SOAP消息的MIME头写到HTTP响应中，同名的多个值以逗号连接
	 * 
	 * @param headers
	 * @param res
	 */
	public static void putHeaders(MimeHeaders headers, HttpServletResponse res) {
		Iterator it = headers.getAllHeaders();
		while (it.hasNext()) {
			MimeHeader header = (MimeHeader) it.next();
			// getAllHeaders yields one entry per value, so a name with values a and b is joined to
			// "a,b" and set once per entry; setHeader replaces, so the last call leaves that same
			// string.
			String[] values = headers.getHeader(header.getName());
			StringBuilder value = new StringBuilder(values[0]);
			for (int i = 1; i < values.length; i++) {
				value.append(',').append(values[i]);
			}
			res.setHeader(header.getName(), value.toString());
		}
	}
}
