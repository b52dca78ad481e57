/*
 * Builds a sample service named UserMgr with one operation, updateUserLogin, and prints its WSDL
 * to standard output.
 */
package com.allevel.jcdp.soaf.wsdl;

import com.allevel.jcdp.soaf.util.WsdlMtdtUtil;

/**
 * <br>
 * <b>功能：</b>WSDLTestor<br>
 * <b>用途：</b><br>
 * <b>描述：</b><br>
 */
public class WSDLTestor {


    public static void main(String[] args) throws Exception {
        ServiceDesc service = mockService();
        service.printWSDL(System.out);
    }

    private static ServiceDesc mockService() {
        ServiceDesc service = new ServiceDesc("UserMgr");// 指定服务名 --- 1
        service.setEndPoint("http://localhost:8080/Service/SOAPEngine/");
        service.setDesc("this is my test service");
        // 方法名 --- 2
        OperationDesc op =
                new OperationDesc("updateUserLogin");
        // 指定请求 --- 3
        MetaDesc opInput =
                new MetaDesc(op.getName(),
                        "complexType");
        // The request descriptor is named after the operation to match the element its message
        // part points at; both children here are typed "string".
        MetaDesc userMeta = new MetaDesc("username", "string");
        MetaDesc pwdMeta = new MetaDesc("pwd", "string");
        opInput.addSubMetaDesc(userMeta);
        opInput.addSubMetaDesc(pwdMeta);
        op.setInput(opInput);
        // 指定返回 --- 4
        MetaDesc opOutput = new MetaDesc(op.getName() + "_response", "complexType");
        // 默认返回codemsg typ ReturnCodeMsg
        MetaDesc returnCodeMsg = WsdlMtdtUtil.createReturnCodeMsg();
        // The output name, the operation name plus "_response", matches the reply part's element;
        // the ReturnCodeMsg descriptor is its only child.
        opOutput.addSubMetaDesc(returnCodeMsg);
        op.setOutput(opOutput);
        // 将方法添加到服务 --- 5
        service.addOperationDesc(op);
        return service;
    }
}
