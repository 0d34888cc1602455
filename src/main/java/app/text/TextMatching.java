package app.text;

public final class TextMatching {
    /** Whether text starts with prefix, optionally ignoring case. */
    public static boolean matches(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
