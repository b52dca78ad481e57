/*
 * Four logging methods; error accepts either an object or a message with a Throwable.
 */
package com.allevel.jcdp.log;

public interface ILog {

	public void info(Object o);

	public void error(String message, Throwable throwable);

	public void debug(Object o);

	public void error(Object o);
	
}
