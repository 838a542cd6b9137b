/*
 * Builds segmented-button backgrounds from selectedColor, unselectedColor, textColors and
 * footerBackground; the constructor sets none of these, so they start at 0 or null until they are
 * assigned. The corner arrays follow GradientDrawable's order of top-left, top-right, bottom-right
 * and bottom-left, each given as an x and a y radius. As a result topRoundedRadii rounds the left
 * side and bottomRoundedRadii the right side, which gives a horizontal strip. Checked buttons fill
 * with selectedColor, and unchecked ones show unselectedColor inside a selectedColor border.
 */
package filter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.RadioButton;

import com.twitter.sdk.android.tweetui.l_2;

public final class RoundedFilterStyler extends ContextWrapper implements FilterButtonStyler {

    public int selectedColor;
    public int unselectedColor;
    public ColorStateList textColors;
    public ColorDrawable footerBackground;

    /**
     * Static, so it is built once when the class loads and shared by all instances.
     */
    public static final float[] topRoundedRadii = {
            l_2.f(6),
            l_2.f(6),
            0f,
            0f,
            0f,
            0f,
            l_2.f(6),
            l_2.f(6)
    };
    public static final float[] bottomRoundedRadii = {
            0f,
            0f,
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            0f,
            0f
    };
    public static final float[] allRoundedRadii = {
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            l_2.f(6),
            l_2.f(6)
    };

    /**
     * Two equal gradient colors give a solid fill; the stroke is l_2.f(1) wide in the border
     * color, and the corners come from radii.
     */
    public static GradientDrawable createGradient(float[] radii, int background, int border) {
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {background, background}
        );
        drawable.setStroke(l_2.f(1), border);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    @Override
    public final void styleMiddle(RadioButton radioButton) {
        // A checked middle button gets a flat selectedColor fill with no border or corners; an
        // unchecked one gets unselectedColor inside a selectedColor border and also stays square.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(selectedColor));
        int[] enabledState = { -android.R.attr.state_checked };
        final int unselectedColor = this.unselectedColor;
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {unselectedColor, unselectedColor}
        );
        gradientDrawable.setStroke(l_2.f(1), this.selectedColor);
        stateListDrawable.addState(enabledState, gradientDrawable);
        radioButton.setBackground(stateListDrawable);
        radioButton.setTextColor(textColors);
    }

    @Override
    public final void styleSingle(RadioButton radioButton) {
        // One drawable covers every state, so a lone button looks selected whether or not it is
        // checked; both populators check it anyway.
        radioButton.setBackground(createGradient(allRoundedRadii, this.selectedColor, this.selectedColor));
        radioButton.setTextColor(textColors);
        return;
    }

    @Override
    public final void styleFirst(RadioButton radioButton) {
        // The left corners are rounded: a checked button is filled with selectedColor to the edge,
        // and an unchecked one keeps a selectedColor border around unselectedColor.
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] checkedState = {android.R.attr.state_checked};
        stateListDrawable.addState(
                checkedState,
                createGradient(topRoundedRadii, this.selectedColor, this.selectedColor)
        );

        int[] enabledState = {-android.R.attr.state_checked};
        stateListDrawable.addState(
                enabledState,
                createGradient(topRoundedRadii, this.unselectedColor, this.selectedColor)
        );

        radioButton.setBackground(stateListDrawable);
        radioButton.setTextColor(textColors);
        return;
    }

    @Override
    public final void styleLast(RadioButton radioButton) {
        // Mirror of styleFirst with the right corners rounded.
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] checkedState = new int[] {android.R.attr.state_checked};
        stateListDrawable.addState(
                checkedState,
                createGradient(bottomRoundedRadii, this.selectedColor, this.selectedColor)
        );

        int[] enabledState = new int[] {-android.R.attr.state_checked};
        stateListDrawable.addState(
                enabledState,
                createGradient(bottomRoundedRadii, this.unselectedColor, this.selectedColor)
        );

        radioButton.setBackground(stateListDrawable);
        radioButton.setTextColor(textColors);
    }

    public RoundedFilterStyler(Context context) {
        super(context);
    }

    @Override
    public void paintFooter(View footerGroup) {
        // A null footerBackground removes any background the footer layout had.
        footerGroup.setBackground(footerBackground);
    }
}
