package com.allevel.jcdp.soa.msg;

import com.allevel.jcdp.common.DataPermission;
import com.allevel.jcdp.common.UserToken;

import java.util.List;

import javax.xml.soap.SOAPException;

/**
 * SOA服务中使用的SOAMessage以及MQ消息<br>
 * 是对SOAPMessage的包装，更方便使用<br>
 **/
public interface ISrvMsg extends MsgElement {
	
	/**
	 * 获取checkBoxName元素的值列表
	 * 
	 * @param checkBoxName
	 * @return
	 * @throws SOAPException
	 */
	public List getCheckBoxValues(String checkBoxName) throws SOAPException;
	
	/**
	 * 获取返回码
	 * 
	 * @return
	 * @throws SOAPException
	 */
	public String getRetCode()throws SOAPException;
	
	/**
	 * 获取服务客户端的UserToken
	 * @throws Exception 
	 */
	public UserToken getUserToken() throws Exception;
	
	/**
	 * get返回错误信息
	 * 
	 * @throws SOAPException
	 */
	public String getRetMsg()throws SOAPException;
	
	/**
	 * 是否为默认的服务返回失败信息
	 * @throws SOAPException 
	 */
	public boolean isDefaultFailedRet()throws SOAPException;
	
	/**
	 * 获取数据权限参数
	 * 
	 * @return
	 * @throws Exception
	 */
	public DataPermission getDataAuthParam() throws Exception; 
	
	/**
	 * 判断服务返回成功还是失败
	 * 
	 * @throws SOAPException
	 */
	public boolean isSuccessRet()throws SOAPException;
	
	/**
	 * 设置返回码
	 * 
	 * @param scdpErrorCode
	 * @throws SOAPException
	 */
	public void setRetCode(String scdpErrorCode)throws SOAPException;
}
