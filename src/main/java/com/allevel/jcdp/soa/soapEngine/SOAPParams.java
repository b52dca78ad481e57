/*
 * Mutable holder for the service name and operation name of one request; any value, null included,
 * is stored as given.
 */
package com.allevel.jcdp.soa.soapEngine;

/**
 * 请求的服务名和操作名
 */
public class SOAPParams {

	private String serviceName;

	private String operationName;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
}
