/*
 * Adapts a log4j Logger to ILog by forwarding each call to the logger passed to the constructor.
 */
package com.allevel.jcdp.log;

import org.apache.log4j.Logger;

public class JcdpLogger implements ILog{

	private Logger logger;
	
	@Override
	public void info(Object o) {
		logger.info(o);
	}

	
	@Override
	public void error(String message, Throwable throwable) {
		logger.error(message, throwable);
	}

	@Override
	public void debug(Object o) {
		logger.debug(o);
	}

	
	public JcdpLogger(Logger logger){
		this.logger=logger;
	}


	
	@Override
	public void error(Object o) {
		// Throwables go to the two-argument form with a fixed message, so log4j records the stack
		// trace instead of only the toString text.
		if (o instanceof Throwable) {
			this.error("", (Throwable)o);
		}else {
			logger.error(o);
		}
	}
	
	
}
