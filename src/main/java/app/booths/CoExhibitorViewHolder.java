/*
 * Holds a co-exhibitor row's name and logo views as its tag.
 */
package app.booths;

import android.widget.ImageView;
import android.widget.TextView;

public final class CoExhibitorViewHolder {
    public TextView nameView;
    public ImageView logoView;
}
