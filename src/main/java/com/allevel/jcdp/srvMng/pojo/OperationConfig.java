/*
 * Describes one operation of a service: its id, name, implementation type, info tag, query SQL and
 * data-permission key. It is built from a JDBC row, from just a name, or empty and then filled by
 * setters. ServiceConfig files instances by their name, and ServiceCfg saves, updates and deletes
 * them through the base DAO.
 */
package com.allevel.jcdp.srvMng.pojo;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OperationConfig implements Serializable
{

    private String optId;   //操作id
    private String serviceId; //所属服务id
    private String optName; //操作名称
    private String optCnname;   //操作中文名称
    private String implType;    //实现类类型
    private String infoTag; //信息标签
    private String querySql;    //查询sql
    private String dataAuthKey; //数据权限key
    public OperationConfig()
    {

    }

    /**
     * Copies six columns from the row the cursor is on; serviceId and optCnname are not read here
     * and stay null until set.
     */
    public OperationConfig(ResultSet rs) throws SQLException {
		this.optId = rs.getString("opt_id");
		this.optName = rs.getString("opt_name");
		this.implType = rs.getString("impl_type");
		this.querySql = rs.getString("query_sql");
		this.infoTag = rs.getString("info_tag");
		this.dataAuthKey = rs.getString("data_auth_key");
	}

	/**
	 * Sets only the name, which is the key ServiceConfig.addConfigOperation files by, so every
	 * other field of an instance made this way stays null.
	 */
	public OperationConfig(String optName)
    {
        this.optName = optName;
    }

	public String getDataAuthKey() {
		return dataAuthKey;
	}

	public void setDataAuthKey(String dataAuthKey) {
		this.dataAuthKey = dataAuthKey;
	}

    public String getImplType()
    {
        return implType;
    }

    public void setImplType(String implType)
    {
        this.implType = implType;
    }

    public String getInfoTag()
    {
        return infoTag;
    }

    public void setInfoTag(String infoTag)
    {
        this.infoTag = infoTag;
    }

    public String getOptCnname()
    {
        return optCnname;
    }

    public void setOptCnname(String optCnname)
    {
        this.optCnname = optCnname;
    }

    public String getOptId()
    {
        return optId;
    }

    public void setOptId(String optId)
    {
        this.optId = optId;
    }

    public String getOptName()
    {
        return optName;
    }

    public void setOptName(String optName)
    {
        this.optName = optName;
    }

    public String getQuerySql()
    {
        return querySql;
    }

    public void setQuerySql(String querySql)
    {
        this.querySql = querySql;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

}
