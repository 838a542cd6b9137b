/*
 * Returns one of two FilterButtonStyler implementations chosen by styleId. Only the
 * RoundedFilterStyler is configured here, through its public fields, before it is returned.
 */
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

import filter.FilterButtonStyler;
import filter.NoOpFilterStyler;
import filter.RoundedFilterStyler;

/**
 * Picks the styler for a filter footer's radio buttons from the event's home screen version.
 */
public final class LocationFormatter {

    private LocationFormatter() { }

    /**
     * Next-generation events (home screen version 2 and up) get rounded, coloured buttons: the
     * checked one filled with buttonColor, the others filled with fillColor and outlined in
     * buttonColor, on a footer of footerColor. Older events keep the buttons as inflated.
     */
    public static FilterButtonStyler createStyler(int styleId, Context context, int buttonColor,
                                                  int footerColor, int fillColor) {
        // Any styleId below 2, including negative ones, gets NoOpFilterStyler; 2 and above fall
        // through.
        if (styleId < 2) {
            return new NoOpFilterStyler();
        }
        RoundedFilterStyler styler = new RoundedFilterStyler(context);
        styler.selectedColor = buttonColor;
        styler.unselectedColor = fillColor;
        styler.footerBackground = new ColorDrawable(footerColor);
        // The first matching state set wins. A checked button's text takes fillColor so it reads
        // against its buttonColor fill. The empty set catches every other button and gives
        // buttonColor text on the fillColor fill.
        styler.textColors = new ColorStateList(
                new int[][] { { android.R.attr.state_checked }, {} },
                new int[] { fillColor, buttonColor });
        return styler;
    }
}
