/*
 * Sends a SOAP message synchronously to an endpoint and returns the reply, with the HTTP exchange
 * bounded by connect and read timeouts. One connection factory is created when the class loads and
 * shared by every instance. Each call opens a fresh connection, sends through a URL bound to an
 * HttpStreamHandler built from this instance's timeouts, and closes the connection afterwards.
 */
package com.allevel.jcdp.soa.call;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.net.URL;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;

import unnamed.StringDecoder;

/**
 * SOAP Call Handler
 * 
 * 
 */

public class SOAPCaller {

	private int connectTimeout = 8;

	/**
	 * Stays null if creation fails, and then every callService call fails at createConnection.
	 */
	private static SOAPConnectionFactory connectionFactory = null;

	private static ILog log = LogFactory.getLogger(SOAPCaller.class);

	static {
		try {
			connectionFactory = SOAPConnectionFactory.newInstance();
		} catch (Exception se) {
			log.error(StringDecoder.decode(""), se);
		}
	}

	/**
	 * 构造函数，指定连接url超时限制, 连接的超时时间.
	 * 
	 * @param connectTimeout
	 *            连接过程的超时时间(单位：秒)
	 */
	SOAPCaller(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	private int readTimeout = 20;

	public SOAPCaller() {
		super();
	}

	/**
	 * 同步调用一个Web Service
	 * 
	 * @param msg
	 * @param endpoint
	 *            服务的地址
	 */
	public SOAPMessage callService(SOAPMessage msg, String endpoint)
			throws Exception {
		SOAPConnection connection = null;
		try {
			connection = connectionFactory
					.createConnection();
			HttpStreamHandler handler = new HttpStreamHandler(connectTimeout,
					readTimeout);
			// The handler becomes the URL's stream handler, so connections opened from this URL
			// use these timeouts: with the no-argument constructor, 8 s to connect and 20 s to
			// read.
			URL url = new URL(null, endpoint, handler);
			log.debug(StringDecoder.decode("") + endpoint + StringDecoder.decode("")
					+ System.currentTimeMillis() + "");
			return connection.call(msg, url);
		} catch (Exception e) {
			log.error(StringDecoder.decode(""), e);
			// The error is logged and rethrown to the caller; the finally block still closes the
			// connection.
			throw e;
		} finally {
			if (connection != null) {
				connection.close();
			}
			log.debug(StringDecoder.decode("") + endpoint + StringDecoder.decode("")
					+ System.currentTimeMillis() + "");
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println(StringDecoder.decode(""));
	}
}
