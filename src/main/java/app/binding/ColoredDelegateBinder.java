/*
 * ViewBinder wrapper for TextViews: bind passes straight to the wrapped binder, while bound first
 * sets a fixed text color and then lets the wrapped binder finish.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public final class ColoredDelegateBinder implements ViewBinder {

    public final ViewBinder delegate;
    public final int color;

    public ColoredDelegateBinder(ViewBinder d, int c) {
        delegate = d;
        color = c;
    }

    @Override
    public final void bind(View v, Object o, int i) {
        TextView tv = (TextView) v;
        delegate.bind(tv, o, i);
    }

    @Override
    public void bound(final View v) {
        TextView tv = (TextView) v;
        // The color is set before delegating, so a delegate that sets its own color wins.
        tv.setTextColor(color);
        delegate.bound(tv);
    }

}
