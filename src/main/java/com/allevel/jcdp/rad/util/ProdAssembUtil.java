/*
 * Replaces placeholders found in a string with values from a parameter map. A regular expression
 * finds each placeholder, and each one is looked up in the map by its inner text.
 */
package com.allevel.jcdp.rad.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.a;

public class ProdAssembUtil {

	/**
	 * 替换字符串中的变量为参数模型中的值
	 * @param params
	 * @param valueStr
	 * @return
	 */
    public static String replaceVars(Map params, String valueStr){
        Pattern p = Pattern.compile(a.a(""));
        Matcher m = p.matcher(valueStr);
        while(m.find()){
            String strVar = m.group();
            // The key is the match without its first and last characters, so a 5-character match
            // gives a 3-character key.
            String strKey = strVar.substring(1,strVar.length()-1);
            valueStr = valueStr.replaceAll(a.a("") + strKey + a.a(""), params.get(strKey).toString());
        }
        return valueStr;
    }

}
