/*
 * Checks EDcode's Base64 encoding against a known value, that decoding gives back UTF-8 text
 * unchanged, and that long output is wrapped yet still decodes.
 */
package com.allevel.jcdp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EDcodeTest {

    @Test
    public void encodeThenDecodeGivesInput() throws Exception {
        String text = "hello, base64 \u4e2d\u6587";
        String encoded = EDcode.encode(text.getBytes("UTF-8"));
        assertEquals("YWJj", EDcode.encode("abc".getBytes()));
        assertEquals(text, new String(EDcode.decode(encoded), "UTF-8"));
        assertEquals("abc", EDcode.decode2String(EDcode.encode("abc".getBytes())));
    }

    @Test
    public void longInputIsWrappedAndWrappedInputDecodes() {
        byte[] data = new byte[200];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        String encoded = EDcode.encode(data);
        // 200 bytes encode to 268 characters, so the output must wrap. A first line break at index
        // 76 means 76-character lines, and decoding must accept both LF and CRLF breaks.
        assertTrue(encoded.indexOf('\n') == 76);
        assertArrayEquals(data, EDcode.decode(encoded));
        assertArrayEquals(data, EDcode.decode(encoded.replace("\n", "\r\n")));
    }
}
