/*
 * Holds a text and background colour pair and paints views with it. The primary style fills a
 * container with the background colour and gives its direct children the text colour. The
 * secondary style gives the children the background colour instead and leaves the container
 * unchanged.
 */
package app.contact;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import colors.ColorUtils;

public final class ColorScheme {
    public final int textColor;
    public final int backgroundColor;
    public final ColorStateList stateColors;

    /**
     * stateColors gives checked views the background colour and unchecked views the text colour.
     */
    public ColorScheme(int textColor, int backgroundColor) {
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        new ColorDrawable(backgroundColor);
        int[] iArr = {backgroundColor, textColor};
        this.stateColors = new ColorStateList(states, iArr);
    }

    public void styleBackground(View view) {
        view.setBackground(new ColorDrawable(this.backgroundColor));
    }

    public final void applyPrimaryStyle(ViewGroup root) {
        root.setBackground(new ColorDrawable(this.backgroundColor));
        // Only direct children are styled, and views nested inside child groups keep their
        // colours. Buttons take the TextView branch and ImageButtons take the ImageView branch.
        for (int i = 0; i < root.getChildCount(); i++) {
            View childAt = root.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTextColor(this.textColor);
            } else if (childAt instanceof ImageView) {
                ColorUtils.applyTint((ImageView) childAt, this.textColor);
            }
        }
    }

    public final void applySecondaryStyle(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View childAt = root.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTextColor(this.backgroundColor);
            } else if (childAt instanceof ImageView) {
                ColorUtils.applyTint((ImageView) childAt, this.backgroundColor);
            }
        }
    }
}
