/*
 * Holds service configs and return-message configs in two static maps that the whole JVM shares,
 * keyed by service name and by return code. putOperationConfig needs the service to have been put
 * first.
 */
package com.allevel.jcdp.soa.srvMng;

import com.allevel.jcdp.srvMng.pojo.MessageConfig;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.util.Hashtable;
import java.util.Map;

public class SrvCfgPool {
    /**
     * Hashtable rejects null keys and values, so storing or looking up by a null name or code
     * throws NullPointerException.
     */
    private static Map<String, ServiceConfig> srvCfgs = new Hashtable();
    private static Map<String, MessageConfig> msgs = new Hashtable();
    
	public static ServiceConfig getServiceCfg(String serviceName){
		return srvCfgs.get(serviceName);
	}
	
	public static Map<String, ServiceConfig> getAllServiceCfg(){
		// Returns the live map itself, so changes made through it affect every later lookup.
		return srvCfgs;
	}
	
	public static void clearPool(){
		srvCfgs.clear();
		msgs.clear();
	}
	
	public static void putMsgConfig(MessageConfig msg){
		msgs.put(msg.getCode(), msg);
	}
	
	public static void putServiceConfig(ServiceConfig srvCfg){
		srvCfgs.put(srvCfg.getServiceName(), srvCfg);
	}
	
	public static void putOperationConfig(String serviceName, OperationConfig optCfg){
		ServiceConfig srvCfg = getServiceCfg(serviceName);
		srvCfg.addConfigOperation(optCfg);
	}
	
	public static MessageConfig getMessageConfig(String retCode){
		return msgs.get(retCode);
	}
}
