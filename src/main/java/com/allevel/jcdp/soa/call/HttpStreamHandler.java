/*
 * Supplies HTTP connections that already carry fixed connect and read timeouts, so a URL built
 * with this handler opens bounded connections. Timeouts are kept in seconds and multiplied by 1000
 * each time a connection is created.
 */
package com.allevel.jcdp.soa.call;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import sun.net.www.protocol.http.HttpURLConnection;

/**
 * HTTP Stream的一个处理器
 * 
 */
public class HttpStreamHandler extends URLStreamHandler {
	/**
	 * 连接超时,单位秒
	 */
	private int connectTimeout = 20;

	/**
	 * 打开流,单位秒
	 */
	private int readTimeout = 20;

	private ILog log = LogFactory.getLogger(this.getClass());

	/**
	 * Package-private; both values are seconds, so the default 20 becomes 20000 ms on each
	 * connection.
	 */
	HttpStreamHandler(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/*(non-Javadoc)
	 * @see java.net.URLStreamHandler#openConnection(java.net.URL, java.net.Proxy)
	 */
	@Override
	protected URLConnection openConnection(URL url, Proxy proxy)
			throws IOException {
		HttpURLConnection link = new HttpURLConnection(url, null);
		// Timeouts are set before the connection is returned, so they apply when the caller later
		// connects.
		link.setConnectTimeout(connectTimeout * 1000);
		link.setReadTimeout(readTimeout * 1000);
		return link;
	}

	/*(non-Javadoc)
	 * @see java.net.URLStreamHandler#openConnection(java.net.URL)
	 */
	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		HttpURLConnection link = new HttpURLConnection(url, null);
		link.setConnectTimeout(connectTimeout * 1000);
		link.setReadTimeout(readTimeout * 1000);
		return link;
	}

}
