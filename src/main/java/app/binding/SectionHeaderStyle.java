/*
 * Mutable settings read by StickyHeaderDecoration's style constructor: two insets, two colors and
 * an enabled flag.
 */
package app.binding;

import android.graphics.Color;

public final class SectionHeaderStyle {

    public int leftInset;
    public boolean enabled;
    public int darkColor;
    public int lightColor;
    public int topInset;

    public SectionHeaderStyle(int initialInset) {
        enabled = true;
        darkColor = Color.BLACK;
        lightColor = Color.WHITE;
        topInset = initialInset;
    }

    public int computeInsetRange() {
        return Math.min(darkColor - leftInset, lightColor - topInset);
    }

    /**
     * Leaves every field zero or false, unlike the other constructor, which enables the style and
     * sets black and white.
     */
    public SectionHeaderStyle() { }

}
