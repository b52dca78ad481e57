/*
 * Runs a request from configuration to response. doRequest resolves the service config from
 * SrvCfgPool and obtains the operation config, or builds one when none is configured.
 * executeSOAPRequest then routes on the operation's implType, either to a query bean or to the
 * BaseService bean named after the service, and turns failures into a response that carries a
 * return code. Finally, fillRetMsg replaces the return text with the configured message for that
 * code, in the language chosen by the user's charset.
 */
package com.allevel.jcdp.soa.srvMng;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.common.UserToken;
import com.allevel.jcdp.constant.ExceptionConstants;
import com.allevel.jcdp.constant.JcdpConstants;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.soa.call.ISrvManager;
import com.allevel.jcdp.soa.exception.RetCodeException;
import com.allevel.jcdp.soa.msg.ISOAMsg;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.ReturnCodeMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.querySrv.QueryRecordListSrv;
import com.allevel.jcdp.soa.querySrv.QueryRecordSrv;
import com.allevel.jcdp.srvMng.pojo.MessageConfig;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;
import com.allevel.jcdp.util.CommonUtil;

import javax.xml.soap.SOAPException;

public class ServiceManager implements ISrvManager {
	private static ILog log = LogFactory.getLogger(ServiceManager.class);
	private static final String OPT_TYPE_MUTI_QUERY = "OPT_TYPE_MUTI_Q";
	public static final String OPT_TYPE_ALL_QUERY = "OPT_TYPE_ALL_Q";
	private static final String OPT_TYPE_ONE_QUERY = "OPT_TYPE_ONE_Q";

	/**
	 * 封装了整个请求处理过程
	 * 1 创建响应消息
	 * 2 根据serviceName判断是否存在该服务
	 * 3 根据operationName取得该操作的配置
	 * 4 进入具体执行过程
	 * 5 填充返回消息的描述
	 */
	public ISrvMsg doRequest(ISOAMsg reqMsg) {
		// A null request gets a null response, since no response message can be built without one.
		if (reqMsg == null){
			log.error("ServiceManager.doRequest(): reqMsg is null");
			return null;
		}
		ISOAMsg errorRepMsg = null;
		String operationName = null;
		String serviceName = null;
		try {
			serviceName = reqMsg.getServiceName();
			operationName = reqMsg.getOperationName();
			// The error response is built first so later failure paths have a message to attach a
			// return code to.
			errorRepMsg = (ISOAMsg) SrvMsgUtil.createResponseMsg(reqMsg);
		} catch (SOAPException sx) {
			log.error("doRequest():serviceName="+serviceName+" operationName="+operationName);
			log.error(sx);
			if (errorRepMsg == null)
				return null;
			errorRepMsg.setReturnCodeMsg(new ReturnCodeMsg(ExceptionConstants.FMWK_NO_OPNAME));
			return errorRepMsg;
		}

		ServiceConfig srvCfg = SrvCfgPool.getServiceCfg(serviceName);

		// An unknown service name is answered with FMWK_NO_OPNAME, the same code used when the
		// names cannot be read.
		if (srvCfg == null) {
			log.error("could not find service config:" + serviceName);
			errorRepMsg.setReturnCodeMsg(new ReturnCodeMsg(ExceptionConstants.FMWK_NO_OPNAME));
			return errorRepMsg;
		}
		
		OperationConfig opCfg = srvCfg.getOperationConfig(operationName);
		// An operation not found in configuration still runs, with a config that carries only its
		// name; unless that config's implType matches a query type, the service bean's own method
		// handles it.
		if(opCfg == null){
			opCfg = new OperationConfig(operationName);
		}

		ISrvMsg responseDTO = executeSOAPRequest(reqMsg, srvCfg, opCfg);
		// Failures while filling the text are only logged, so they never replace a response that
		// was already produced.
		try {
			fillRetMsg((ISOAMsg)responseDTO, reqMsg.getUserToken());
		}catch (Exception ex) {
			    log.error(ex);
		}
		return responseDTO;
	}

	/**
	 * 根据操作的实现类型来执行不同的服务
	 * @param reqMsg 请求消息
	 * @param serviceCfg 该服务的配置
	 * @param optCfg 该操作的配置
	 * @return 响应消息
	 */
	private static ISrvMsg executeSOAPRequest(ISOAMsg reqMsg, ServiceConfig serviceCfg, OperationConfig optCfg) {

		log.debug(new StringBuilder().append("execute SOAP Request:").append(
				"serviceName=").append(serviceCfg.getServiceName()).append(";")
				.append("operationName=").append(optCfg.getOptName()).toString());
	    
		String optType = null;
		if(optCfg != null){
			optType = optCfg.getImplType();
		}
		ISrvMsg responseMsg = null;
		ISOAMsg errorRepMsg = null;
		try {
            errorRepMsg = (ISOAMsg) SrvMsgUtil.createResponseMsg(reqMsg);
			// implType "OPT_TYPE_ONE_Q" uses QueryOneSrvBean; "OPT_TYPE_ALL_Q" and
			// "OPT_TYPE_MUTI_Q" both use QueryListSrvBean; any other value, null included, uses
			// the bean registered under the service name.
			if(OPT_TYPE_ONE_QUERY.equals(optType)){
                QueryRecordSrv queryRecordSrv = (QueryRecordSrv) BeanFactory.getBean("QueryOneSrvBean");
				responseMsg = queryRecordSrv.execute(reqMsg, optCfg);
			}else if(OPT_TYPE_ALL_QUERY.equals(optType)){
                QueryRecordListSrv queryRecordListSrv = (QueryRecordListSrv) BeanFactory.getBean("QueryListSrvBean");
				responseMsg = queryRecordListSrv.execute(reqMsg, optCfg);
			}else if(OPT_TYPE_MUTI_QUERY.equals(optType)){
                QueryRecordListSrv queryRecordListSrv = (QueryRecordListSrv) BeanFactory.getBean("QueryListSrvBean");
                responseMsg = queryRecordListSrv.execute(reqMsg, optCfg);
			}else{
                BaseService baseSrv = (BaseService) BeanFactory.getBean(serviceCfg.getServiceName());
                responseMsg = baseSrv.execute(reqMsg);
			}
            return responseMsg;
		} catch (RetCodeException sex) {
			log.error(new StringBuilder().append("RetCodeException:").append(
					sex.getRetCode()).toString());
			if (sex.getRetCode()!=null) {
				errorRepMsg.setReturnCodeMsg(new ReturnCodeMsg(sex.getRetCode()));
			} else {
				ReturnCodeMsg msg = new ReturnCodeMsg();
				msg.setRetMsg(sex.getMessage());
				errorRepMsg.setReturnCodeMsg(msg);
			}
            return errorRepMsg;
		} catch (Throwable ex) {
			log.error(ex);

                        // If app_config/env is "1", the caller receives the raw exception message;
                        // for any other value it receives only DEFAULT_FAILED_STATUS.
                        String env =
                        ConfigFactory.getCfgHandler().getSingleNodeValue("app_config/env");

            if ("1".equals(env)) {
                ReturnCodeMsg msg = new ReturnCodeMsg();
                msg.setRetMsg(ex.getMessage());
                errorRepMsg.setReturnCodeMsg(msg);

            } else
                errorRepMsg.setReturnCodeMsg(new ReturnCodeMsg(JcdpConstants.DEFAULT_FAILED_STATUS));

            return errorRepMsg;

		}
	}

	private void startMonitor(ServiceConfig service, OperationConfig operationConfig) {
	}

	private void endMonitor(ServiceConfig service, String operationName, String optMsgName) {
	}

    private void logService(ServiceConfig service, String operationName,
                            String optMsgName) {
    }
	//生成返回消息的描述
	/**
	 *
	 * @param retMsg ISOAMsg
	 * @param user UserToken
	 */
	private void fillRetMsg(ISOAMsg retMsg, UserToken user){
		ReturnCodeMsg returnCodeMsg = retMsg.getReturnCodeMsg();
		// Only a return code that has a MessageConfig entry changes the text; otherwise the
		// existing message is kept.
		if(returnCodeMsg!=null && returnCodeMsg.getRetCode()!=null){
			MessageConfig msgCfg = SrvCfgPool.getMessageConfig(returnCodeMsg.getRetCode());
			if(msgCfg == null){
				return;
			}

			String charset = CommonUtil.getCharset(user);
			String msgContent = null;
			// The charset is matched by case-insensitive substring, tested in order: "zh_CN" gets
			// getCnMsg, "en_US" gets getEnMsg, and "fr" gets getOtherMsg.
			if (charset.toUpperCase().indexOf("ZH")>=0) {
			    msgContent = msgCfg.getCnMsg();
			} else if (charset.toUpperCase().indexOf("EN")>=0) {
		            msgContent = msgCfg.getEnMsg();
			}else {
			    msgContent = msgCfg.getOtherMsg();
			}
			returnCodeMsg.setRetMsg(msgContent);
		}
	}
}
