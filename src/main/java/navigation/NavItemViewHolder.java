package navigation;

import android.widget.TextView;

/**
 * ViewHolder for {@link NavExpandableAdapter}.
 */
public final class NavItemViewHolder {
    /**
     * Looked up once when the row is inflated, then reused through the view tag.
     */
    public TextView contentView;
}
