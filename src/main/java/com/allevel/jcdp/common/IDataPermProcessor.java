package com.allevel.jcdp.common;

public interface IDataPermProcessor {
    /**
     * 
     * 给定用户凭证、资源名和操作相关的数据权限
     * 
     * @param userToken 用户凭证
     * 
     * @param resourceName 资源名
     * 
     * @param opName 操作名
     * 
     */
    public DataPermission getDataPermission(UserToken userToken, String resourceName, String opName);
}
