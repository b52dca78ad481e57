/*
 * Stand-in for the hidden-string decoder the code calls. It decodes nothing,
 * because the strings are hidden from a reader: it returns its argument unchanged.
 */
package unnamed;

public class Strings {
    public static String decrypt(String s) {
        return s;
    }
}
