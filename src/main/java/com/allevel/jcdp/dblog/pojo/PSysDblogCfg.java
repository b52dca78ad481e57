/*
 * Mutable serializable bean for one logging-configuration entry: the table to watch, its schema, a
 * control condition, the log table name, organisation id and domain. It offers a full constructor
 * and a no-argument constructor. Values only pass through accessors and are never validated.
 */
package com.allevel.jcdp.dblog.pojo;

import java.io.Serializable;

public class PSysDblogCfg implements Serializable {

    /**
     * Neither constructor sets this id; setDblogCfgId is its only source.
     */
    private String dblogCfgId;
    
    private String domain;
    /**
     * 
     * 数据库schema
     * 
     */
    private String dbSchema;

    /**
     * 
     * 控制条件
     * 
     */
    private String logCondition;

    /**
     * 
     * 表名
     * 
     */
    private String tablename;
    
    /**
     * 
     * 日志表名
     * 
     */
    private String tableLog;
    
    /**
     * 
     * 机构ID
     * 
     */
    private String orgId;
    
    
    public String getOrgId() {
        return orgId;
    }
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * 
     * 构造方法
     * @param tablename
     * @param domain
     * @param dbSchema
     * @param logCondition
     * @param tableLog
     * @param orgId
     */
    public PSysDblogCfg( String tablename, String domain, String dbSchema,
            String logCondition, String tableLog, String orgId) {
        // The parameter order here is tablename, domain, dbSchema, logCondition, tableLog, orgId,
        // which differs from the field declaration order. Every parameter is a String, so swapped
        // arguments still compile and are stored in the wrong fields.
        this.tablename = tablename;
        this.domain = domain;
        this.dbSchema = dbSchema;
        this.logCondition = logCondition;
        this.tableLog = tableLog;
        this.orgId = orgId;
    }
    
    
    
    public String getDomain() {
        return domain;
    }
    public void setTableLog(String tableLog) {
        this.tableLog = tableLog;
    }

    public void setLogCondition(String logCondition) {
        this.logCondition = logCondition;
    }

    public void setDblogCfgId(String dblogCfgId) {
        this.dblogCfgId = dblogCfgId;
    }

    public String getLogCondition() {
        return logCondition;
    }

    public String getDblogCfgId() {
        return dblogCfgId;
    }

    public void setDbSchema(String dbSchema) {
        this.dbSchema = dbSchema;
    }

    /**
     * Every field starts null here and must be filled through setters.
     */
    public PSysDblogCfg() {

    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDbSchema() {
        return dbSchema;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getTablename() {
        return tablename;
    }

    public String getTableLog() {
        return tableLog;
    }

}
