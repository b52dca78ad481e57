/*
 * Service exception carrying only a return code, exposed by getRetCode.
 */
package com.allevel.jcdp.soa.exception;

public class RetCodeException extends ServiceException
{

	public RetCodeException(String retCode)
	{
		this.retCode = retCode;
	}
}
