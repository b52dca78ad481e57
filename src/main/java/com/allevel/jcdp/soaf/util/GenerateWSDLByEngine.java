/*
 * Produces a WSDL document by reflection. genByEngine loads a service class by name and, for every
 * declared method annotated with Operation, declares a same-named operation on one service at the
 * given address. The annotation's input and output strings pass through getParamStr, which turns a
 * comma-separated list of name or name:type entries into XML fragments. getParamStr uses
 * getPojoParamStr to list a class's basic-type fields. The imported WSDL engine then writes the
 * document to the given writer.
 */
package com.allevel.jcdp.soaf.util;

import com.allevel.jcdp.soa.msg.JavaBeanUtil4Msg;
import com.allevel.richfit.wsdl.WSDLBuilder;
import com.allevel.richfit.wsdl.WSDLDefinition;
import com.allevel.richfit.wsdl.WSDLWriter;
import com.allevel.richfit.wsdl.syntax.ServiceClause;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 采用第三方工具构建wsdl
 * 使用的是RichFit的WSDL生成引擎
 *
 */
public class GenerateWSDLByEngine {

    public void genByEngine(String servicePath,String addressLocationIn,String serviceNameIn,PrintWriter out) throws ClassNotFoundException, IOException{
        // getDeclaredMethods includes non-public methods but not inherited ones, and returns them
        // in no fixed order, so the operations follow that order.
        Class cls = Class.forName(servicePath);
        Method[] methods = cls.getDeclaredMethods();

        // These final copies let the anonymous builder below use the parameters.
        final String addressLocation =  addressLocationIn;
        final String serviceName = serviceNameIn;
        final Method[] methodsIn = methods;

        WSDLDefinition engine = new WSDLDefinition();

        WSDLWriter writer = engine.defineWSDL(new WSDLBuilder(){

            public void define() {

                String input = "";
                String output = "";
                String operationName = "operationName";
                config().targetNamespace(WSDLConst.CNPC_NS_Uri);
                ServiceClause clause = service(serviceName).location(addressLocation);
                //为每个带有Operation注解的方法生成一个operation
                for(Method method:methodsIn){

                    boolean hasAnnotation = method.isAnnotationPresent(Operation.class);
                    // Only annotated methods become operations, named after the method.
                    if(hasAnnotation){
                        operationName = method.getName();
                        System.out.println("operationName:"+operationName);
                        Operation annotation = method.getAnnotation(Operation.class);
                        // If a class named in the annotation cannot be loaded, the stack trace is
                        // printed and the operation is still declared.
                        try {
                            input = getParamStr(annotation.input());
                            output = getParamStr(annotation.output());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        System.out.println("input:"+input);
                        System.out.println(" output:"+output);
                        // Each fragment is wrapped in a root element, so an empty annotation
                        // string gives <root></root>.
                        clause.operation(operationName).input("<root>"+input+"</root>").output("<root>"+output+"</root>");
                    }
                }
            }
        });

        //输出wsdl
        writer.writeTo(out);

    }

    /**
     * 从注解里拿到生成input/output的字符串
     * @param annoStr
     * @return
     * @throws ClassNotFoundException
     */
    public static String getParamStr(String annoStr) throws ClassNotFoundException{

        if(annoStr==null||annoStr.equals("")){
            return "";
        }

        String result = "";
        // Entries are split on commas only. For
        // id,name:string,user:a.b.User,rows:List<row:a.b.Row> this yields <id/><name/>, then <user
        // type="User"> holding User's basic fields, then <rows><row type="list[Row]"> holding
        // Row's basic fields.
        String[] params = annoStr.split(",");
        for(String each:params){
            if(each.indexOf(":")>0){
                String eleName = each.substring(0,each.indexOf(":"));
                String type = each.substring(each.indexOf(":")+1);
                if(type.indexOf("<")>0){
                    String listType = type.substring(type.indexOf("<")+1,type.indexOf(">"));
                    // A list type without name:class inside the angle brackets adds nothing.
                    if(listType.indexOf(":")>0){
                        String[] listEle = listType.split(":");

                        result += "<"+eleName+"><"+listEle[0]+" type=\"list["+listEle[1].substring(listEle[1].lastIndexOf(".")+1)+"]\">" +
                                getPojoParamStr(listEle[1])+
                                "</"+listEle[0]+"></"+eleName+">";
                    }
                }else if(type.equalsIgnoreCase("string")){

                    result += "<"+eleName+"/>";
                }else{

                    // Any other type is taken as a fully qualified class name, and a
                    // ClassNotFoundException for it reaches the caller.
                    String pojoName = type.substring(type.lastIndexOf(".")+1);
                    result += "<"+eleName+" type=\""+pojoName+"\">" +
                            getPojoParamStr(type)+"</"+eleName+">";
                }

            }else{
                result += "<"+each+"/>";
            }
        }

        return result;
    }

    /**
     * 拿到pojo的param字符串
     * @param className
     * @return
     * @throws ClassNotFoundException
     */
    public static String getPojoParamStr(String className) throws ClassNotFoundException{

        String pojoStr = "";
        Class cls = Class.forName(className);
        // Only the class's own fields count, not inherited ones, and fields that JavaBeanUtil4Msg
        // does not treat as basic types are left out.
        Field[] field = cls.getDeclaredFields();
        for(int i=0;i<field.length;i++){

            if(JavaBeanUtil4Msg.isBasicType(field[i].getType())){
                pojoStr += "<"+field[i].getName()+"/>";
            }
        }

        return pojoStr;
    }

}
