/*
 * One-method contract: implementers put their work in run, which takes nothing and returns
 * nothing.
 */
package com.allevel.jcdp.common;

/**
 * 
 * 用于在工程启动时，同时执行一些方法的接口
 */
public interface IAutoRunBean {
    public void run();
}
