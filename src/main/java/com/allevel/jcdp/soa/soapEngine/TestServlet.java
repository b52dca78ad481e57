/*
 * On each GET, reads the connect timeout setting from the configuration and prints it to standard
 * output twice; nothing is written to the response.
 */
package com.allevel.jcdp.soa.soapEngine;

import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ConfigHandler;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestServlet extends HttpServlet {
	
	public void doGet(HttpServletRequest req,HttpServletResponse resp){
		
		ConfigHandler handler = ConfigFactory.getCfgHandler();
		String connectTimeout = handler.getSingleNodeValue("//cfg/service_call/connect_timeout");
		System.out.println(connectTimeout);
		System.out.println(connectTimeout);
	}

}
