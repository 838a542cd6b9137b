/*
 * Holds one format pattern and substitutes a session number and title into it, falling back to the
 * plain title when the pattern or the number cannot be used.
 */
package androidx.room;

import com.bumptech.glide.d_2;

/**
 * Session title formatter: folds the session number into the title with the event's session
 * number format (ConfigInfo.getSessionNumberFormat), e.g. "NUMBER - TITLE" with number 12 and
 * title "Opening" gives "12 - Opening".
 */
public final class SessionTitleFormatter {
    public final String format;

    public SessionTitleFormatter(String format) {
        this.format = format;
    }

    /**
     * The format is used only when it holds both NUMBER and TITLE and the number is non-empty and
     * not "0"; otherwise the title comes back unchanged.
     */
    public final String formatTitle(String number, String title) {
        if (title != null && d_2.y(format) && format.contains("NUMBER") && format.contains("TITLE")
                && d_2.y(number) && !"0".equals(number)) {
            // replace changes every occurrence, so a pattern that holds TITLE twice repeats the
            // title, and the number is put in before TITLE is replaced.
            return format.replace("NUMBER", number).replace("TITLE", title);
        }
        // A null title comes back as null.
        return title;
    }
}
