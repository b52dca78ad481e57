/*
 * Stand-in for the hidden-string decoder the code calls. It decodes nothing,
 * because the strings are hidden from a reader: it returns its argument unchanged.
 */
package unnamed;

public class a {
    public static String a(String s) {
        return s;
    }
}
