/*
 * Describes a registered service and the operations under it. The row constructor fills five
 * columns and the setters fill the rest. Operations are added one by one into a name-keyed table
 * that the lookup methods read. toMap gives a flat view of the service's own fields for callers
 * that want a Map instead of the bean.
 */
package com.allevel.jcdp.srvMng.pojo;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ServiceConfig implements Serializable
{

    private String serviceId; // 服务id
    private String serviceName; // 服务名称
    private String cnName; // 中文名称
    private String domain; // 所属域
    private String creator; // 创建人
    private String memo; // 服务描述
    private String isMonitor; // 是否监控
    private String isLog;
    private String clsName;

    private Date createTime; // 创建时间

    /**
     * Operations keyed by operation name; Hashtable rejects null keys and values, and its methods
     * are synchronized.
     */
    private Map<String, OperationConfig> opConfigs = new Hashtable<String, OperationConfig>();

    public ServiceConfig()
    {
    }

    /**
     * Reads five columns from the current row; cnName, domain, creator, memo and createTime stay
     * null and no operations are loaded.
     */
    public ServiceConfig(ResultSet rs) throws SQLException
    {
        this.serviceName = rs.getString("service_name");
        this.serviceId = rs.getString("service_id");
        this.isLog = rs.getString("is_log");
        this.isMonitor = rs.getString("is_monitor");
        this.clsName = rs.getString("cls_name");
    }

    /**
     * Files opCfg under its name, so an operation whose name matches an earlier one replaces it. A
     * null opCfg or a null name ends in NullPointerException.
     */
    public void addConfigOperation(OperationConfig opCfg)
    {
        this.opConfigs.put(opCfg.getOptName(), opCfg);
    }

    /**
     * Returns null when no operation has that name; a null opName throws NullPointerException from
     * the Hashtable.
     */
    public OperationConfig getOperationConfig(String opName)
    {
        return this.opConfigs.get(opName);
    }

    /**
     * Returns the table's live values view, so later additions show up in it and removing through
     * it removes from the table.
     */
    public Collection getOperationConfigs()
    {
        return this.opConfigs.values();
    }

    public String getCnName()
    {
        return cnName;
    }

    public void setCnName(String cnName)
    {
        this.cnName = cnName;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getIsLog()
    {
        return isLog;
    }

    public void setIsLog(String isLog)
    {
        this.isLog = isLog;
    }

    public String getIsMonitor()
    {
        return isMonitor;
    }

    public void setIsMonitor(String isMonitor)
    {
        this.isMonitor = isMonitor;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getClsName()
    {
        return clsName;
    }

    public void setClsName(String clsName)
    {
        this.clsName = clsName;
    }

    /**
     * Builds a new HashMap of seven service fields under their bean names; creator, memo,
     * createTime and the operations are left out, and absent values appear as null entries.
     */
    public Map toMap()
    {
        Map result = new HashMap();
        result.put("serviceId", getServiceId());
        result.put("serviceName", getServiceName());
        result.put("cnName", getCnName());
        result.put("domain", getDomain());
        result.put("isMonitor", getIsMonitor());
        result.put("isLog", getIsLog());
        result.put("clsName", getClsName());
        return result;
    }

}
