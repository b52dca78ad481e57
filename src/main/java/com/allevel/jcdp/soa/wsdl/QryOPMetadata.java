/*
 * Holds metadata for one query operation. Its name is fixed at construction; the SQL,
 * implementation type, output field names and info tag are set later through setters.
 */
package com.allevel.jcdp.soa.wsdl;

import java.util.ArrayList;
import java.util.List;

public class QryOPMetadata {
	private String opName;
	private String sql;
	private String implType;
	/**
	 * Starts empty, so getFields returns null only if setFields has stored null.
	 */
	private List<String> fields = new ArrayList();
	private String infoTag;

	public QryOPMetadata(String opName) {
		this.opName = opName;
	}

	public List<String> getFields() {
		return fields;
	}

	public void setFields(List<String> fields) {
		this.fields = fields;
	}

	public String getInfoTag() {
		return infoTag;
	}

	public void setInfoTag(String infoTag) {
		this.infoTag = infoTag;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getOpName() {
		return opName;
	}

	public String getImplType() {
		return implType;
	}

	public void setImplType(String implType) {
		this.implType = implType;
	}

}
