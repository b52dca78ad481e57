/*
 * Mutable serializable record describing one logged database change: the operation type, table
 * name, primary-key string, domain, flag, create and update dates, and a comment. It has three
 * constructors: one full, one that sets only the operation and table, and one with no arguments.
 * Unset fields stay null until their setters are called. The object only stores values and has no
 * behaviour of its own.
 */
package com.allevel.jcdp.dblog.pojo;

import java.io.Serializable;

public class PSysDblog implements Serializable {
    
    /**
     * No constructor sets this id; it stays null until setDblogId is called.
     */
    private String dblogId;
    /**
     * 
     * 操作名称  'INSERT' 、 'UPDATE'  、  'DELETE'  
     * 
     */
    private String opType;
    
    /**
     * 
     * 表名
     * 
     */
    private String tableName;
    
    /**
     * 
     * 主键值字符串
     * 
     */
    private String pkExpression;
    
    /**
     * 
     * 创建日期
     * 
     */
    private java.util.Date createDate;
    
    /**
     * 
     * 操作人+机构
     * 
     */
    private String domain;
    
    /**
     * 
     * 更新flag
     */
    private String flag;
    
    /**
     * 
     * 更新日期
     * 
     */
    private java.util.Date updateDate;
    
    /**
     * 
     * 操作的值 
     * 
     */
    private String comment;
  
    /**
     * 
     * 构造函数
     * @param opType
     * @param tableName
     * @param pkExpression
     * @param createDate
     * @param domain
     * @param flag
     * @param updateDate
     * @param comment
     */
    public PSysDblog(String opType, String tableName, String pkExpression, java.util.Date createDate,
            String domain, String flag, java.util.Date updateDate, String comment) {
        // Assigns every field except dblogId. The Date arguments are stored by reference, so later
        // changes to those Date objects show up in this record.
        this.opType = opType;
        this.tableName = tableName;
        this.pkExpression = pkExpression;
        this.createDate = createDate;
        this.domain = domain;
        this.flag = flag;
        this.updateDate = updateDate;
        this.comment = comment;
    }
    
    public String getDblogId() {
        return dblogId;
    }

    /**
     * Leaves every field null; the record must be filled through setters.
     */
    public PSysDblog() {
        
    }
    
    public void setDomain(String domain) {
        this.domain = domain;
    }
    /**
     * Only the operation type and table name are set here. The dates, domain, key expression, flag
     * and comment remain null.
     */
    public PSysDblog(String opType, String tableName) {
        this.opType = opType;
        this.tableName = tableName;
    }
    /**
     * Keeps the caller's Date object itself rather than a copy.
     */
    public void setUpdateDate(java.util.Date updateDate) {
        this.updateDate = updateDate;
    }
    public void setDblogId(String dblogId) {
        this.dblogId = dblogId;
    }
    public void setOpType(String opType) {
        this.opType = opType;
    }
    public String getDomain() {
        return domain;
    }
    /**
     * Returns the stored Date itself, so a caller that mutates it changes this record.
     */
    public java.util.Date getUpdateDate() {
        return updateDate;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getTableName() {
        return tableName;
    }
    public String getFlag() {
        return flag;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public void setPkExpression(String pkExpression) {
        this.pkExpression = pkExpression;
    }
    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }
    public String getOpType() {
        return opType;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getComment() {
        return comment;
    }
    public java.util.Date getCreateDate() {
        return createDate;
    }
    public String getPkExpression() {
        return pkExpression;
    }
    
    
    
}
