/*
 * Cached title and icon views of one page row in SearchInfoAdapter.
 */
package app.slideshow;

import android.widget.ImageView;
import android.widget.TextView;

public final class MoreInfoViewHolder {
    public TextView title;
    public ImageView icon;
}
