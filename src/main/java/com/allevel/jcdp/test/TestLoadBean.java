/*
 * Test bean whose print call reports its identity string when invoked.
 */
package com.allevel.jcdp.test;

/**
 * 动态加载bean的测试bean
 */
public class TestLoadBean {

	public void print() {
		System.out.println("TestLoadBean " + this + " is loaded");
	}
}
