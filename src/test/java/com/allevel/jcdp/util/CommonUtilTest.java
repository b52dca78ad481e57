package com.allevel.jcdp.util;

import static org.junit.Assert.assertEquals;

import com.allevel.jcdp.common.UserToken;

import org.junit.Test;

public class CommonUtilTest {

    @Test
    public void charsetFallsBackToDefaultWithoutTokenOrValue() {
        UserToken token = new UserToken();
        assertEquals(CommonUtil.DEFAULT_CHARSET, CommonUtil.getCharset(null));
        assertEquals(CommonUtil.DEFAULT_CHARSET, CommonUtil.getCharset(token));
        token.setCharset("en_US");
        assertEquals("en_US", CommonUtil.getCharset(token));
    }
}
