/*
 * Declares a service for listing, fetching, adding, deleting and updating processes, plus integer
 * result codes; each single-process operation returns a ProcessResult.
 */
package com.allevel.jcdp.web.workflow.domain;

import java.util.List;

public interface ProcessService {


	/**
	 * Operation result codes.
	 */
	final static public int NULL = -1;
	final static public int SUCCESS = 0;//操作已成功
	final static public int FAIL = 1;//操作失败
	final static public int FILE_EXIST = 3;//对象已存在
	final static public int FILE_NOT_FOUND = 5;//对象不存在
	final static public int XML_PARSER_ERROR = 7;//XML解析出错
	final static public int IO_ERROR = 9;//文件打开出错
	/**
	 * Returns a raw List, so the compiler does not check element types and callers must cast each
	 * element themselves.
	 */
	public List listProcess();
	public ProcessResult getProcess(String objectID);
	public ProcessResult addProcess(Process object);
	public ProcessResult deleteProcess(Process object);
	public ProcessResult updateProcess(Process object); 

}
