/*
 * Answers null-tolerant questions about text. isNotEmpty and isNullOrEmpty look only at length, so
 * a string of spaces counts as present, while hasText and isSet also reject whitespace-only text.
 */
package com.bumptech.glide;

/**
 * The app's text checks: empty and blank text, and the stored flags ("1" or "true").
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Whether the text holds something other than blanks. */
    public static boolean hasText(CharSequence s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            // Stops at the first non-whitespace character: " a " returns true on its second
            // character, while "  " is scanned to the end and returns false.
            if (!Character.isWhitespace(s.charAt(i))) return true;
        }
        return false;
    }

    /** Whether a setting holds a value. */
    public static boolean isSet(CharSequence s) {
        return hasText(s);
    }

    /** A stored flag that is on: "1" or "true" (any case). */
    public static boolean isTrue(String flag) {
        // Comparing from the literal side keeps a null flag false; "TRUE" counts as on, but "yes"
        // or "01" do not.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }
}
