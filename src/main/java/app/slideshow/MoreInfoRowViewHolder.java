/*
 * Cached child views of one collapsible info row. They are filled once at inflation and kept in
 * the row's tag for reuse by MoreInfoAdapter.
 */
package app.slideshow;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MoreInfoRowViewHolder {

    public LinearLayout container;
    public RelativeLayout coloredBar;
    public ImageView arrow;
    public WebView webView;
    public TextView title;
}
