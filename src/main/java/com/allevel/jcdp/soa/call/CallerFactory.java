package com.allevel.jcdp.soa.call;

/**
 * 服务调用工厂
 * 
 * 
 */
public class CallerFactory {
}
