/*
 * Dispatches a request to a method of the concrete subclass by reflection: the message's operation
 * name selects a method taking one ISrvMsg, which is invoked on this instance, and its result is
 * returned as the response.
 */
package com.allevel.jcdp.soa.srvMng;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.ISrvMsg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 基类，提供了service通用的操作
 */
public class BaseService {
	
    /**
     * Bound to the runtime subclass, so log entries appear under that subclass's name.
     */
    protected ILog log = LogFactory.getLogger(this.getClass());
   
    /**
     * 按请求消息中的operationName调用子类定义的service方法
     * @param reqDTO 请求消息
     * @return 响应消息
     * @throws Throwable
     */
    public final ISrvMsg execute(ISrvMsg reqDTO) throws Throwable {
        ISOAMsg soaMsg = (ISOAMsg) reqDTO;
        String opName = soaMsg.getOperationName();
        Class[] args = { ISrvMsg.class };
        // getDeclaredMethod searches only the runtime class itself, so the operation method must
        // be declared in the subclass, not inherited; otherwise NoSuchMethodException propagates.
        Method method = getClass().getDeclaredMethod(opName, args);
        Object ret;
        try {
            ret = method.invoke(this, new Object[] { reqDTO });
        } catch (InvocationTargetException ix) {
            this.log.error(ix);
            // Unwraps the reflection wrapper so callers see the exception the service method
            // itself threw, such as a RetCodeException.
            throw ix.getTargetException();
        }
        return (ISrvMsg) ret;
    }
}
