/*
 * Wraps the JDK's MIME Base64 codec: decode prints and swallows any decoding failure and returns
 * null, while encode always produces line-wrapped text.
 */
package com.allevel.jcdp.util;

import java.util.Base64;

import unnamed.a;

public class EDcode {
	
	public static byte[] decode(String value){
        byte[] vs = null;
		try {
			vs = Base64.getMimeDecoder().decode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return vs;
	}
	
	public static String encode(byte[] vs){
        // Output is split into lines of at most 76 characters, each break being a single '\n'.
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(vs);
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
