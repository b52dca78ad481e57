/*
 * Carries the input and results of one paged query: the requested page and size, the total row
 * count, and the rows of the current page. Page count and start offset are worked out from
 * totalRow and pageSize unless a nonzero pageCount was set explicitly. setCurrPage clamps against
 * the page count known at that moment, so totalRow has to be set before the page for clamping to
 * take effect. Unset values fall back to a page size of 10 and page 1.
 */
package com.allevel.jcdp.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class PageModel implements Serializable {

    /**
     * Stored here only; no method of this class uses it.
     */
    private ParameterizedRowMapper rowMapper=null;
	private static final long serialVersionUID = 1L;
	private int pageSize;
	private int currPage;
	private int totalRow;
	private int pageCount;
	private List<?> data=new ArrayList();
	private String orderMode;
	private String orderRow;
	public PageModel(){}
	public PageModel(int currPage){
		this.currPage = currPage;
	}
	public PageModel(int currPage,int pageSize){
		this.currPage = currPage;
		this.pageSize = pageSize;
	}
	public boolean getHasFirstPage() {
		return this.getCurrPage() > 1;
	}

	public boolean getHasNextPage() {
		return this.getCurrPage() < this.getPageCount();
	}

	public boolean getHasPrevPage() {
		return this.getCurrPage() > 1;
	}

	public boolean getHasLastPage() {
		return this.getPageCount() > this.getCurrPage();
	}

	public int getPageSize() {
		// 0 means unset and reads as 10; -1 and other values are returned as given.
		return pageSize == 0 ? 10 : pageSize;
	}

	public int getCurrPage() {
		return currPage == 0 ? 1 : currPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 如当前页数大于最大页数，则设为最大页数；如当前页数小于最小页数则设为最小页数
	 * 
	 * @param currPage
	 */
	public void setCurrPage(int currPage) {
		// A page below 2 becomes 1; with totalRow 25 and size 10, page 7 becomes 3. While the page
		// count is 0 the upper bound is skipped.
		this.currPage = changePage(currPage, getPageCount());
	}

	public int getTotalRow() {
		return totalRow;
	}

	public int getPageCount() {
		if (pageCount != 0)
			return pageCount;
		// Rounds up: 25 rows at 10 per page give 3 pages; 0 rows give 0 pages.
		return (int) Math.ceil((double) this.getTotalRow() / this.getPageSize());
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	private static int changePage(int page, int pCount) {
		if (page < 2)
			return 1;
		if (page > pCount && pCount != 0)
			return pCount;
		return page;
	}

	@Override
	public String toString() {
		StringBuilder bufResult = new java.lang.StringBuilder();
		bufResult.append("getTotalRow=").append(this.getTotalRow()).append('\n');
		bufResult.append("getPageCount=").append(this.getPageCount()).append('\n');
		bufResult.append("getCurrPage()=").append(this.getCurrPage()).append('\n');
		bufResult.append("getPageSize()=").append(this.getPageSize()).append('\n');
		bufResult.append("getStartOfPage()=").append(this.getStartOfPage()).append('\n');
		bufResult.append("data=").append(this.getData().size());
		return bufResult.toString();
	}
	/**
	 * 返回开始行
	 * @return
	 */
	public int getStartOfPage(){
		// 0-based offset of the first row: page 3 of size 10 starts at 20.
		return (this.getCurrPage()-1)*this.getPageSize();
	}
	public List getData() {
		return data;
	}
	public void setData(List data) {
		this.data = data;
	}
	public String getOrderRow() {
		return orderRow;
	}
	public void setOrderRow(String orderRow) {
		this.orderRow = orderRow;
	}
	public String getOrderMode() {
		return orderMode;
	}
	public void setOrderMode(String orderMode) {
		this.orderMode = orderMode;
	}
	public ParameterizedRowMapper getRowMapper() {
		return rowMapper;
	}
	public void setRowMapper(ParameterizedRowMapper rowMapper) {
		this.rowMapper = rowMapper;
	}

}
