/*
 * Carries a user's personal settings: the id of the settings-table row and a page size. The page
 * size is an int and reads as 0 until set.
 */
package com.allevel.jcdp.common;

/**
 * 
 * 用户个性化配置参数信息
 * 
 */
public class UserProfile {
    /**
     * 
     * 个性化配置项表ID
     * 
     */
    private String tptId;

    /**
     * 
     * 配置项
     * 
     */
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setTptId(String tptId) {
        this.tptId = tptId;
    }

    public String getTptId() {
        return tptId;
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
