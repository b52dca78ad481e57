/*
 * Unchecked base exception whose subclasses fill the message or return code fields; getMessage
 * returns only the message field.
 */
package com.allevel.jcdp.soa.exception;

public class ServiceException extends RuntimeException
{
	protected  String message;
	protected  String retCode;
	protected Throwable th;

	public  ServiceException()
	{

	}	
	
	public Throwable getTh()
	{
		return th;
	}
	
	
	public String getRetCode()
	{
		return retCode;
	}
	
	
	@Override
	public String getMessage()
	{
		return message;
	}
	
	
}
