package com.allevel.jcdp.web.workflow.domain;

/**
 * Result of a ProcessService operation; the service interface only names this type.
 */
public class ProcessResult {

	public ProcessResult() {
	}
}
