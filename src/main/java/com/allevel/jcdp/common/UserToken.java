/*
 * Serializable holder for a user's charset or language setting, read and written through plain
 * accessors.
 */
package com.allevel.jcdp.common;

import java.io.Serializable;

/**
 * 服务消息携带的用户凭证
 */
public class UserToken implements Serializable {
    /**
     * 用户的字符集/语言，如 zh_CN、en_US
     */
    private String charset;

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
