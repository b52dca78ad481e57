package com.allevel.jcdp.web.workflow.domain;

/**
 * Result of a ProcessService operation.
 */
public class ProcessResult {

	public ProcessResult() {
	}
}
