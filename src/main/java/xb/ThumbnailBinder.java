/*
 * Binds an ImageView to a SettingsOption's iconRes, where zero means the row has no icon.
 */
package xb;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;

/** Shows a settings row's icon; a row without one hides the image. */
public final class ThumbnailBinder implements ViewBinder {

    @Override
    public final void bind(View v, Object o, int i) {
        ImageView thumbnail = (ImageView) v;
        int iconRes = ((SettingsOption) o).iconRes;
        if (iconRes != 0) {
            thumbnail.setImageResource(iconRes);
            // Set visible again each time, because a recycled view may have been hidden by an
            // earlier row without an icon.
            thumbnail.setVisibility(View.VISIBLE);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bound(View v) {
    }
}
