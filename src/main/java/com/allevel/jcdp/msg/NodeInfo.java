/*
 * Cluster node description whose equality and hash both use name, ip and port, with nulls compared
 * safely, so instances work as HashSet members.
 */
package com.allevel.jcdp.msg;

import java.util.Objects;

public class NodeInfo {
	private String name;
	private String ip;
	private int port;

	public void setName(String name) {
		this.name = name;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getName() {
		return name;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public boolean equals(Object obj) {
		// Nodes built from a view set only the name, leaving ip null and port zero, so in practice
		// they compare by name.
		return obj instanceof NodeInfo && Objects.equals(name, ((NodeInfo) obj).name)
				&& Objects.equals(ip, ((NodeInfo) obj).ip) && port == ((NodeInfo) obj).port;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, ip, port);
	}
}
