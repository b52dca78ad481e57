/*
 * Holds the result of a data-permission lookup, as returned by
 * IDataPermProcessor.getDataPermission: a filtered SQL string and a list of property names to
 * filter. Both fields stay null until their setters are called.
 */
package com.allevel.jcdp.common;

import java.util.List;

public class DataPermission {
    /**
     * 
     * 过滤后的sql
     * 
     */
    private String filteredSql;

    /**
     * 
     * 要过滤的属性名列表
     * 
     */
    private List<String> filteredItems;

    public List<String> getFilteredItems() {
        return filteredItems;
    }

    public void setFilteredSql(String filteredSql) {
        this.filteredSql = filteredSql;
    }

    public String getFilteredSql() {
        return filteredSql;
    }

    public void setFilteredItems(List<String> filteredItems) {
        this.filteredItems = filteredItems;
    }
}
