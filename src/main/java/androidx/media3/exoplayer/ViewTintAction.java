/*
 * Applies one colour to every view a ButterKnife Action runs over, choosing by kind between
 * setting the text colour and setting an SRC_IN colour filter.
 */
package androidx.media3.exoplayer;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Action;

/**
 * Tints a bound group of views with the event's colour: icons (kinds 1 and 2) get a colour
 * filter, labels (kind 3) the text colour.
 */
public final class ViewTintAction implements Action<View> {
    public final int color;
    public final int kind;

    public ViewTintAction(int color, int kind) {
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void apply(View view, int index) {
        // Every kind other than 3 takes the image branch. A view that is not the expected widget
        // type is left untouched, so mixed groups can be passed.
        if (kind == 3) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
