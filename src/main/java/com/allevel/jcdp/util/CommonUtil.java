/*
 * Resolves a user's charset or language setting and falls back to a fixed default.
 */
package com.allevel.jcdp.util;

import com.allevel.jcdp.common.UserToken;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 用户未指定字符集时使用的字符集/语言
     */
    public static final String DEFAULT_CHARSET = "zh_CN";

    /**
     * 获取用户的字符集/语言，用户或其字符集为空时返回默认值，不返回null
     * 
     * @param user
     * @return
     */
    public static String getCharset(UserToken user) {
        // Only null falls back to the default; any other value, even a blank one, is returned
        // unchanged.
        if (user == null || user.getCharset() == null) {
            return DEFAULT_CHARSET;
        }
        return user.getCharset();
    }
}
