/*
 * Extends the common user token with the caller's IP address, which WSSecurityMgr.check compares.
 */
package com.allevel.jcdp.soa.sst;

/**
 * 服务调用方的用户凭证，带有调用方的IP
 */
public class UserToken extends com.allevel.jcdp.common.UserToken {

	private String ip;

	public UserToken() {
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
