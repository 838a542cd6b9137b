/*
 * A plain holder of one booth row's views, filled once when the row is created and read again on
 * each rebind. Nothing here assigns its fields; the row's owner sets them all.
 */
package app.booths;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one booth row of BoothAdapter, kept in the row's tag so a reused row is not
 * searched again: name, logo, bookmark and visited marks, the four extra logos and the badges.
 */
public final class ActionHolder {
    public TextView content;
    public ImageView icon;
    public ImageView bookmark;
    public ImageView visited;
    public ImageView exLogo1;
    public ImageView exLogo2;
    public ImageView exLogo3;
    public ImageView exLogo4;
    public RelativeLayout badgeHolder;
}
