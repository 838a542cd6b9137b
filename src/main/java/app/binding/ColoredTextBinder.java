/*
 * Binds a String into a TextView capped at two lines; bound applies a fixed text color and then
 * hands the view to a TwoLineTextBinder.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public final class ColoredTextBinder implements ViewBinder {

    public final int textColor;
    public final TwoLineTextBinder textBinder;

    public ColoredTextBinder(TwoLineTextBinder d, int c) {
        textBinder = d;
        textColor = c;
    }

    @Override
    public final void bind(View v, Object o, int i) {
        // The value must be a String, or this cast throws ClassCastException.
        CharSequence s = (String) o;
        TextView tv = (TextView) v;
        tv.setText(s);
        tv.setMaxLines(2);
    }

    @Override
    public void bound(final View v) {
        TextView tv = (TextView) v;
        tv.setTextColor(textColor);
        textBinder.bound(tv);
    }

}
