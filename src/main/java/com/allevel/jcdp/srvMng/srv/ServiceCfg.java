/*
 * Exposes create, read, update and delete actions for service and operation configurations as
 * message handlers. Each handler takes a request message, turns it into a bean or pulls an id from
 * it, calls the base DAO, and answers with a response message made from the request. The view
 * handler also lists the service's operations through the query DAO.
 */
package com.allevel.jcdp.srvMng.srv;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.IBaseDao;
import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.BaseService;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.util.HashMap;
import java.util.Map;

public class ServiceCfg extends BaseService
{
    private IBaseDao baseDao;
    private IJdbcDao jdbcDao;
    /**
     * Both DAOs are taken from BeanFactory once per instance and shared by every handler.
     */
    public ServiceCfg() {
        this.baseDao = BeanFactory.getBaseDao();
        this.jdbcDao = BeanFactory.getQueryJdbcDAO();
    }
    public ISrvMsg addSrvCfg(ISrvMsg reqMsg) throws Exception
    {
        // The cast relies on toPojo returning an instance of the class it was given.
        ServiceConfig srv = (ServiceConfig)reqMsg.toPojo(ServiceConfig.class);
        this.baseDao.save(srv);
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        return msg;
    }
    public ISrvMsg deleteSrvCfg(ISrvMsg reqMsg) throws Exception
    {
        String id = reqMsg.getValue("serviceId");
        this.baseDao.delete(ServiceConfig.class, id);
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        return msg;
    }
    public ISrvMsg viewSrvCfg(ISrvMsg reqMsg) throws Exception
    {
        String id = reqMsg.getValue("serviceId");
        ServiceConfig srv = (ServiceConfig)this.baseDao.get(ServiceConfig.class, id);
        String sql = "SELECT * FROM sys_config_operation op WHERE op.service_id=':serviceId'";
        // Copying the request map lets the other request values reach the query. Overwriting
        // serviceId makes the :serviceId name in the SQL take the same id used for the get above.
        Map params = new HashMap(reqMsg.toMap());
        params.put("serviceId", id);
        PageModel srvOps = this.jdbcDao.queryRecordsByParamSQL(
                sql, params
                );
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        msg.setValue("srvCfg", srv);
        // The reply carries the bean under srvCfg, the operation rows under srvOps and the row
        // count under totalRows, boxed as an Integer.
        msg.setValue("srvOps", srvOps.getData());
        msg.setValue("totalRows", Integer.valueOf(srvOps.getTotalRow()));
        return msg;
    }
    public ISrvMsg addSrvOp(ISrvMsg reqMsg) throws Exception
    {
        OperationConfig srvOp = (OperationConfig)reqMsg.toPojo(OperationConfig.class);
        this.baseDao.save(srvOp);
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        return msg;
    }
    public ISrvMsg deleteSrvOp(ISrvMsg reqMsg) throws Exception
    {
        // Deletes by the optId value alone; the request needs no other fields.
        String id = reqMsg.getValue("optId");
        this.baseDao.delete(OperationConfig.class, id);
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        return msg;
    }
    public ISrvMsg updateSrvOp(ISrvMsg reqMsg) throws Exception
    {
        OperationConfig srvOp = (OperationConfig)reqMsg.toPojo(OperationConfig.class);
        this.baseDao.update(srvOp);
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        return msg;
    }
    public ISrvMsg updateSrvCfg(ISrvMsg reqMsg) throws Exception
    {
        ServiceConfig srv = (ServiceConfig)reqMsg.toPojo(ServiceConfig.class);
        this.baseDao.update(srv);
        ISrvMsg msg = SrvMsgUtil.createResponseMsg(reqMsg);
        return msg;
    }
}
