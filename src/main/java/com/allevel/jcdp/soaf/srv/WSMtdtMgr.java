/*
 * Builds an OperationDesc for a configured operation from database tables. The sys_wsdl_op row
 * gives the ids of the input and output root elements, and addWsdlElements walks sys_wsdl_element
 * by PARENT_ID to fill each root. Elements whose joined metadata type is neither c nor a go to
 * addWsdlMetaData. That method reads sys_wsdl_metadata and either adds elements directly or, for a
 * reference type, registers a type definition on the OperationDesc and adds an element pointing to
 * it. All three methods query through the one DAO the instance holds.
 */
package com.allevel.jcdp.soaf.srv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.soaf.util.WSDLConst;
import com.allevel.jcdp.soaf.util.WsdlMtdtUtil;
import com.allevel.jcdp.soaf.wsdl.MetaDesc;
import com.allevel.jcdp.soaf.wsdl.OperationDesc;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;

import java.util.List;
import java.util.Map;

/**
 * 与Web Service元数据相关的服务，主要是构建operation描述
 */
public class WSMtdtMgr {

    /**
     * Records come back as maps read by camel-case keys such as mtType and entityId, while the SQL
     * uses column names such as MT_TYPE and entity_id.
     */
    private IJdbcDao jdbcDao = BeanFactory.getQueryJdbcDAO();

    /**
     * 获取operation描述
     * @param opCfg
     * @return
     */
    public OperationDesc getOperationDesc(OperationConfig opCfg){
        //查询此operation对应的元素ID
        String sql = "SELECT * FROM sys_wsdl_op WHERE opt_id='"+opCfg.getOptId()+"'";
        Map wsdlOp = jdbcDao.queryRecordBySQL(sql);
        // without a sys_wsdl_op row there is no description
        if(wsdlOp==null){
            return null;
        }
        OperationDesc opDesc = new OperationDesc(opCfg.getOptName());

        //构建input
        MetaDesc input = new MetaDesc(opCfg.getOptName(),WSDLConst.ElementType.complexType);
        // the input element's id is the PARENT_ID of its child elements
        input.setId(wsdlOp.get("inputElement").toString());

        addWsdlElements(opDesc, input,true);
        opDesc.setInput(input);

        //构建output
        MetaDesc output = new MetaDesc(opCfg.getOptName()+"_response",WSDLConst.ElementType.complexType);
        output.setId(wsdlOp.get("outputElement").toString());

        addWsdlElements(opDesc, output,true);

        // ReturnCodeMsg is added after the output's own elements.
        output.addSubMetaDesc(WsdlMtdtUtil.createReturnCodeMsg());//添加返回的returnMsg
        opDesc.setOutput(output);

        return opDesc;
    }

    /**
     * 递归构造元素描述
     * @param opDesc 用来添加引用类型元数据的参数
     * @param parentMeta 当前待处理的MetaDesc
     */
    private void addWsdlElements(OperationDesc opDesc,MetaDesc parentMeta,boolean isRootMeta){
        //查询该元素下的子元素
        String sql = "SELECT element.*,metadata.mt_type FROM sys_wsdl_element element " +
                "left join sys_wsdl_metadata  metadata on element.element_type =metadata.entity_id " +
                "WHERE element.PARENT_ID='"+parentMeta.getId()+"'";
        List<Map> records = jdbcDao.queryRecords(sql);
        if(records.size()==0&&isRootMeta){//根元素没有子元素
            return;
        }
        //构建子元素
        for(int i=0;i<records.size();i++){
            Map rec = records.get(i);
            System.out.println(rec.get("enName")+"   "+rec.get("elementType"));
            //判断元素类型
            if("c".equals(rec.get("mtType").toString())){//匿名元素
                MetaDesc meta = new MetaDesc(rec.get("enName").toString(),WSDLConst.ElementType.complexType);
                meta.setMinOccurs("0");
                meta.setMaxOccurs("unbounded");
                meta.setId(rec.get("entityId").toString());
                addWsdlElements(opDesc, meta,false);
                parentMeta.addSubMetaDesc(meta);
            }else if("a".equals(rec.get("mtType").toString())){//数组元素
                MetaDesc meta = new MetaDesc(rec.get("enName").toString(),WSDLConst.ElementType.complexType);
                meta.setId(rec.get("entityId").toString());
                meta.setParenType("a");
                addWsdlElements(opDesc, meta,false);
                parentMeta.addSubMetaDesc(meta);
            }else { //其他元素，关联元数据
                // elementType is the metadata entity id; isRoot true makes the walk start at that
                // entity itself, and enName becomes parentName.
                addWsdlMetaData(opDesc, parentMeta,rec.get("elementType").toString(),true,rec.get("enName").toString());
            }
        }
    }

    /**
     * 关联使用元数据
     * @param parentMeta
     * @param elementType
     * @param isRoot 如果是root,按ENTITY_ID查询元数据，否则按PARENT_ID查询
     */
    private void addWsdlMetaData(OperationDesc opDesc,MetaDesc parentMeta,String elementType,boolean isRoot,String parentName){
        String sql = "";
        sql = "SELECT MT_TYPE,MT_EN_NAME FROM sys_wsdl_metadata WHERE ENTITY_ID='"+elementType+"'";
        Map ret =jdbcDao.queryRecordBySQL(sql);
        //查询元数据
        if("r".equals(ret.get("mtType").toString())){//引用类型
            sql = "SELECT * FROM sys_wsdl_metadata WHERE PARENT_ID='"+elementType+"'";
            MetaDesc refMeta = new MetaDesc(ret.get("mtEnName").toString(),WSDLConst.ElementType.complexType);
            List<Map> records = jdbcDao.queryRecords(sql);
            for(int i=0;i<records.size();i++){
                Map rec = records.get(i);
                MetaDesc meta = new MetaDesc(rec.get("mtEnName").toString(),rec.get("mtTypeName").toString());
                refMeta.addSubMetaDesc(meta);
            }
            opDesc.addRefElementMetadata(refMeta);

            // Element name and type both take the metadata name, the type with the namespace
            // prefix and a colon, so it points to the definition just added to opDesc; parentName
            // is not used on this path.
            MetaDesc meta = new MetaDesc(ret.get("mtEnName").toString(),ret.get("mtEnName").toString());
            meta.setPrefixNS(WSDLConst.CNPC_NS_Tag+":");
            parentMeta.addSubMetaDesc(meta);
            return;
        }else if(isRoot){
            sql = "SELECT * FROM sys_wsdl_metadata WHERE ENTITY_ID='"+elementType+"'";

        }else{//非一级元素
            sql = "SELECT * FROM sys_wsdl_metadata WHERE PARENT_ID='"+elementType+"'";
        }
        List<Map> records = jdbcDao.queryRecords(sql);

        if(records.size()==0){
            return;
        }else{
            for(int i=0;i<records.size();i++){
                Map rec = records.get(i);
                MetaDesc meta = null;
                System.out.println("bew...."+rec.get("mtEnName")+"   "+rec.get("mtType")+"   "+rec.get("mtTypeId").toString());
                // Example: element orders typed by entity E whose type is c. This builds a complex
                // element orders, then the recursive call reads E's children and passes E's
                // mtEnName as parentName, which the c, r and 100000-id branches use as element
                // name.
                if("c".equals(rec.get("mtType").toString())){//匿名元素
                    meta = new MetaDesc(parentName,WSDLConst.ElementType.complexType);
                    meta.setMinOccurs("0");
                    System.out.println("add ========================unbounded");
                    meta.setMaxOccurs("unbounded");
                    meta.setId(rec.get("entityId").toString());
                    addWsdlMetaData(opDesc, meta,rec.get("entityId").toString(),false,rec.get("mtEnName").toString());
                }else if("r".equals(rec.get("mtType").toString())){//引用类型
                    meta = new MetaDesc(parentName,WSDLConst.ElementType.complexType);
                    meta.setMinOccurs("0");
                    System.out.println("add ========================unbounded");
                    meta.setMaxOccurs("unbounded");
                    meta.setId(rec.get("entityId").toString());

                }else if(rec.get("mtTypeId").toString().equals("100000")){//类型ID为100000时，直接以元数据名作为类型
                    System.out.println("in========================"+parentName);
                    meta = new MetaDesc(parentName,rec.get("mtEnName").toString());
                }else {
                    //原子元素
                    String sql_ = "SELECT * FROM sys_wsdl_metadata WHERE ENTITY_ID='"+rec.get("mtTypeId").toString()+"'";
                    // the referenced type's mtEnName is the type of this atomic element
                    Map record = jdbcDao.queryRecordBySQL(sql_);
                    meta = new MetaDesc(rec.get("mtEnName").toString(),record.get("mtEnName").toString());
                }
                // Every branch sets meta, so each returned row adds exactly one element to
                // parentMeta.
                parentMeta.addSubMetaDesc(meta);
            }
        }
    }

}
