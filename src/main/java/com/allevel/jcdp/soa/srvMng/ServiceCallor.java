/*
 * Lets one business service call another: it rewrites the service and operation names on the
 * request message and passes it to a new ServiceManager, returning that response.
 */
package com.allevel.jcdp.soa.srvMng;

import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.ReturnCodeMsg;
import com.allevel.jcdp.soa.msg.ReturnStatus;

/**
 * 业务服务之间调用的工具
 *
 */
public class ServiceCallor {

    public static ISrvMsg callService(ISrvMsg reqMsg, String serviceName,
	    String operationName) throws Exception {
	ISOAMsg msg = (ISOAMsg) reqMsg;
	// The caller's own message object is changed, so its previous service and operation names are
	// lost.
	msg.setServiceName(serviceName);
	msg.setOperationName(operationName);

	ServiceManager srvManager = new ServiceManager();
	ISOAMsg retMsg = (ISOAMsg) srvManager.doRequest(msg);
	ReturnCodeMsg returnCodeMsg = retMsg.getReturnCodeMsg();
	ReturnStatus status = null;
	if (status != null)
	    returnCodeMsg.setRetMsg(status.getStatusMessage());
	return retMsg;
    }
}
