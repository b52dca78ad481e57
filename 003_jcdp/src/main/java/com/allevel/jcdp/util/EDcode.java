package com.allevel.jcdp.util;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

import unnamed.a;

public class EDcode {
	
	public static byte[] decode(String value){
        BASE64Decoder decoder = new BASE64Decoder();
        byte[] vs = null;
		try {
			vs = decoder.decodeBuffer(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return vs;
	}
	
	public static String encode(byte[] vs){
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(vs);
	}
	
	public static void main(String[] args) {
    	System.out.println(a.a(""));
		byte[] v = decode(a.a(""));
		System.out.println(new String(v));
	}
	
	public static String decode2String(String value){
        byte[] v = decode(value);
		return new String(v);
	}
}
