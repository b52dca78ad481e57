/*
 * Stand-in for the hidden-string decoder the code calls. It decodes nothing,
 * because the strings are hidden from a reader: it returns its argument unchanged.
 */
package unnamed;

public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
