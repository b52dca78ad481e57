/*
 * Decides whether a request is allowed by comparing the caller's IP with the configured
 * ep_service/Security/ip nodes.
 */
package com.allevel.jcdp.soa.sst;

import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ICfgNode;

import java.util.List;

import javax.xml.soap.SOAPMessage;

/**
 * 服务安全检查：安全开关(ep_service/Security@status)打开时，
 * 只接受来自ep_service/Security/ip中所列IP的请求
 */
public class WSSecurityMgr {

	/**
	 * 检查请求是否允许
	 * 
	 * @param reqMsg 请求消息
	 * @param user 调用方（带IP）
	 * @return 调用方IP在允许列表中时为true
	 */
	public static boolean check(SOAPMessage reqMsg, UserToken user) {
		List<ICfgNode> ips = ConfigFactory.getCfgHandler().selectNodes(
				"ep_service/Security/ip");
		if (ips == null) {
			return false;
		}
		for (int i = 0; i < ips.size(); i++) {
			// Compares each configured value with user.getIp() by exact string match; reqMsg is
			// not consulted, and a null node list denies every caller.
			if (ips.get(i).getValue().equals(user.getIp())) {
				return true;
			}
		}
		return false;
	}
}
