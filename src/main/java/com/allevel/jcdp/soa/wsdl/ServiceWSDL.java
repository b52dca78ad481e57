/*
 * Groups operation metadata objects under one service name, added one at a time through
 * addOPMetadata.
 */
package com.allevel.jcdp.soa.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.wsdl.Definition;

public class ServiceWSDL {
	private String serviceName;
	private List opMetadatas = new ArrayList();

	public ServiceWSDL(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void addOPMetadata(Object opMetadata) {
		opMetadatas.add(opMetadata);
	}

	public Definition getDefinition() {
		return null;
	}
}
