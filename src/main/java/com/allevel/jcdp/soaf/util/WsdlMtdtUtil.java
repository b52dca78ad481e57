/*
 * Builds an OperationDesc for a query operation without reading element tables. Input elements
 * come from the :name placeholders in the operation's SQL, and output elements come from the field
 * list QueryOpOutputsPool holds for the service and operation. The implementation type decides how
 * the output is nested. createReturnCodeMsg is also called by WSMtdtMgr, which appends the same
 * trailer to its outputs.
 */
package com.allevel.jcdp.soaf.util;

import com.allevel.jcdp.soaf.wsdl.MetaDesc;
import com.allevel.jcdp.soaf.wsdl.OperationDesc;
import com.allevel.jcdp.soaf.wsdl.QueryOpOutputsPool;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WsdlMtdtUtil {


    public static OperationDesc getOperationDesc(ServiceConfig serviceCfg,OperationConfig opCfg){

        //构建input
        OperationDesc opDesc = new OperationDesc(opCfg.getOptName());

        MetaDesc input = new MetaDesc(opCfg.getOptName(),WSDLConst.ElementType.complexType);
        addMetaDescBySql(opCfg.getQuerySql(), input);
        // Multi-condition queries also take two string elements, SelectForm_p and SelectForm_crd,
        // after the SQL placeholders.
        if(SOAFConst.OPT_TYPE_MUTI_QUERY.equals(opCfg.getImplType())){//多条查询
            MetaDesc meta_p = new MetaDesc("SelectForm_p",WSDLConst.ElementType.string);
            MetaDesc meta_crd = new MetaDesc("SelectForm_crd",WSDLConst.ElementType.string);
            input.addSubMetaDesc(meta_p);
            input.addSubMetaDesc(meta_crd);
        }
        opDesc.setInput(input);

        //构建output

        MetaDesc output = new MetaDesc(opCfg.getOptName()+"_response",WSDLConst.ElementType.complexType);

        // The pool key joins the service and operation names with three underscores, e.g.
        // userSrv___queryUser. The list is read only in the two query branches below, so for any
        // other type the output holds only ReturnCodeMsg.
        List<String> fields = QueryOpOutputsPool.getOpOutput(serviceCfg.getServiceName()+"___"+opCfg.getOptName());
        // For example, operation queryUser with info tag user gives queryUser_user holding one
        // string element per field.
        if(SOAFConst.OPT_TYPE_ONE_QUERY.equals(opCfg.getImplType())){//如果是单条记录查询
            MetaDesc record = new MetaDesc(opCfg.getOptName()+"_"+opCfg.getInfoTag(),WSDLConst.ElementType.complexType);
            addSubMetaDescs(record, fields);
            output.addSubMetaDesc(record);
        }else if(SOAFConst.OPT_TYPE_ALL_QUERY.equals(opCfg.getImplType())||SOAFConst.OPT_TYPE_MUTI_QUERY.equals(opCfg.getImplType())){//如果是多条件查询或全路查询
            MetaDesc records = new MetaDesc(opCfg.getOptName()+"_"+opCfg.getInfoTag(),WSDLConst.ElementType.complexType);

            MetaDesc map = new MetaDesc(opCfg.getOptName()+"_"+opCfg.getInfoTag()+"_map",WSDLConst.ElementType.complexType);
            map.setMaxOccurs("unbounded");
            map.setMinOccurs("0");
            addSubMetaDescs(map, fields);
            records.addSubMetaDesc(map);
            output.addSubMetaDesc(records);
            output.addSubMetaDesc(new MetaDesc("totalRows",WSDLConst.ElementType.string));
        }
        output.addSubMetaDesc(createReturnCodeMsg());//添加返回的returnMsg


        opDesc.setOutput(output);


        return opDesc;
    }


    private static void addSubMetaDescs(MetaDesc parentMeta,List<String> fields){
        for(int i=0;i<fields.size();i++){
            MetaDesc field = new MetaDesc(fields.get(i),WSDLConst.ElementType.string);
            parentMeta.addSubMetaDesc(field);
        }
    }

    /**
     * Builds a new tree on each call: a complex ReturnCodeMsg holding retCode then retMsg, both
     * strings.
     */
    public static MetaDesc createReturnCodeMsg(){
        MetaDesc returnCodeMsg = new MetaDesc("ReturnCodeMsg",WSDLConst.ElementType.complexType);
        MetaDesc code = new MetaDesc("retCode",WSDLConst.ElementType.string);
        MetaDesc msg = new MetaDesc("retMsg",WSDLConst.ElementType.string);
        returnCodeMsg.addSubMetaDesc(code);
        returnCodeMsg.addSubMetaDesc(msg);
        return returnCodeMsg;
    }

    /**
     * 检索sql语句中动态参数，并添加到input中
     * @param sql
     * @param parentMeta
     */
    private static void addMetaDescBySql(String sql,MetaDesc parentMeta){
        // Null or blank SQL adds no placeholders, leaving the input empty unless the paging fields
        // follow.
        if(sql==null||sql.trim().equals("")){
            return;
        }
        // A colon followed by a name that starts with a letter or "_". In "LIKE '%:_code%'" it
        // matches ":_code", giving "_code". A bare colon or a time such as '10:30' gives no name,
        // and a repeated placeholder gives one element.
        Pattern pattern = Pattern.compile(":[a-zA-Z_]\\w*");
        Matcher matcher = pattern.matcher(sql);
        String str =null;
        Set<String> names = new HashSet<String>();
        while(matcher.find()){
            str = matcher.group();
            str = str.substring(1,str.length());
            if(!names.add(str)) continue;
            MetaDesc meta = new MetaDesc(str,WSDLConst.ElementType.string);
            parentMeta.addSubMetaDesc(meta);
        }
    }

    /**
     * Prints the matches of a looser pattern, which also matches a lone colon, against a sample
     * SQL; for this sample it prints :_code and :_codeCName.
     */
    public static void main(String[] args)throws Exception {
        String sql = "SELECT * FROM P_SYS_CODE T WHERE 1=1 [AND T.CODE LIKE '%:_code%'] "+
                " [AND T.CODE_C_NAME LIKE '%:_codeCName%']";
        Pattern pattern = Pattern.compile(":(\\w)*");
        Matcher matcher = pattern.matcher(sql);
        String str =null;
        while(matcher.find()){
            str = matcher.group();
            System.out.println(str);
        }
    }
}
