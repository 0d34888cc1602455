/*
 * Concatenates three strings; a null part becomes the text "null".
 */
package app.format;

public final class Joiner {
    /** join("FOO", ":", "bar") gives "FOO:bar". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
