package com.velnevio.mydefaultpname.presentations;

import com.bumptech.glide.d_2;
import app.menu3.TextUtil;
import strings.StringBuilderHelper;

public final class PresentationTitleFormatter {
    public final boolean enabled;
    public final String formatStyle;

    public PresentationTitleFormatter(String formatStyle, boolean enabled) {
        this.formatStyle = formatStyle;
        this.enabled = enabled;
    }

    /**
     * Combines the presentation number and title according to the configured format style.
     * When disabled, or when the number does not pass the check, returns the title unchanged.
     */
    public final String formatTitle(String number, String title) {
        // The enabled flag is checked first, so number is not checked at all when formatting is
        // off.
        if (!enabled || !d_2.y(number)) {
            return title;
        }

        // Style "1" gives "(number) title", style "2" gives "number. title", and any other value,
        // including null, gives "title (number)".
        if ("1".equals(formatStyle)) {
            return TextUtil.concat4("(", number, ") ", title);
        } else if ("2".equals(formatStyle)) {
            return TextUtil.concat3(number, ". ", title);
        } else {
            return StringBuilderHelper.concat(title, " (", number, ")");
        }
    }
}
