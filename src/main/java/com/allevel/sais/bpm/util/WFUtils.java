package com.allevel.sais.bpm.util;

/**
 * Workflow helper that WorkFlowParse creates for each parse; it holds no state and the parser
 * calls none of its members.
 */
public class WFUtils {

	public WFUtils() {
	}
}
