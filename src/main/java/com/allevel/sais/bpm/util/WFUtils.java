/*
 * Holds no fields or methods beyond a public no-argument constructor.
 */
package com.allevel.sais.bpm.util;

/**
 * Workflow utilities.
 */
public class WFUtils {

	public WFUtils() {
	}
}
