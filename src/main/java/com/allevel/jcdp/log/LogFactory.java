/*
 * Hands out ILog wrappers around log4j loggers and caches them in a static map keyed by Logger.
 * Repeated requests therefore share one wrapper.
 */
package com.allevel.jcdp.log;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import unnamed.StringDecoder;

public class LogFactory {
	
	private static Map<Logger,ILog> loggers=new HashMap<Logger, ILog>();

	public static ILog getLogger(Class clazz){
		
		// Logger.getLogger returns one instance per name, so the key stays stable and a wrapper is
		// created only on the first request.
		Logger log=Logger.getLogger(StringDecoder.decode(""));
		
		ILog ilog;
		if ((ilog=loggers.get(log))==null) {
			ilog=new JcdpLogger(log);
			loggers.put(log, ilog);
		}
		return ilog;
	}
}
