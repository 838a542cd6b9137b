package app.booth.list;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's text and icon views so recycled rows skip findViewById.
 */
public final class BoothRowViewHolder {

    public TextView text;
    public ImageView icon;
}
