/*
 * ImageView binder whose bind uses no data. Bound applies a fixed tint through ColorUtils, then
 * passes the view to a NoOpViewBinder.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import colors.ColorUtils;

public final class TintedImageBinder implements ViewBinder {

    public final NoOpViewBinder delegate;
    public final int tintColor;

    public TintedImageBinder(NoOpViewBinder d, int c) {
        delegate = d;
        tintColor = c;
    }

    @Override
    public final void bind(View v, Object o, int i) { ImageView iv = (ImageView) v; }

    @Override
    public void bound(final View v) {
        ImageView iv = (ImageView) v;
        ColorUtils.applyTint(iv, tintColor);
        delegate.bound(iv);
    }

}
