/*
 * Plain holder for paging state: page size, current page, page count and total row count. Each
 * value is set and read on its own, and no setter derives one value from another. Whoever fills
 * the object must keep the four values consistent with each other.
 */
package com.allevel.jcdp.common;

/**
 * 
 * 存放查询分页信息
 * 
 */
public class QueryPageControl {
    /**
     * Records per page; it stays 0 until setPageSize is called.
     */
    private int pageSize;

    /**
     * 
     * 当前第几页
     * 
     */
    private int currPage;

    /**
     * 
     * 总页数
     * 
     */
    private int pageCount;

    /**
     * 
     * 总记录数
     * 
     */
    private int totalRow;

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrPage() {
        return currPage;
    }
}
