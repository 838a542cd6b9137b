/*
 * Sets a String value as a TextView's text, limited to two lines; bound only casts the view and
 * changes nothing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public final class TwoLineTextBinder implements ViewBinder {

    @Override
    public final void bind(View v, Object o, int i) {
        CharSequence s = (String) o;
        TextView tv = (TextView) v;
        tv.setText(s);
        tv.setMaxLines(2);
    }

    @Override
    public void bound(final View v) { TextView tv = (TextView) v; }

}
