/*
 * Abstract service exception whose getMessage returns the constructor's text.
 */
package com.allevel.jcdp.soa.exception;

public abstract class MessageException extends ServiceException {
	public MessageException(String message) {
		this.message = message;
	}
}
