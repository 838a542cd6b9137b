/*
 * Binds a TextView that acts as a button for a post: bind tags it with the FeedData and attaches
 * the given listener, and bound sets its text color from the ColorScheme's textColor.
 */
package app.feed.binding;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;
import app.contact.ColorScheme;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class ClickableTextBinder implements ViewBinder {
    public final View.OnClickListener clickListener;
    public final ColorScheme colors;

    public ClickableTextBinder(View.OnClickListener clickListener, ColorScheme colors) {
        this.clickListener = clickListener;
        this.colors = colors;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        FeedData feedData = (FeedData) item;
        View textView = (TextView) view;
        // The listener finds the post through this tag; a recycled view gets the new post on each
        // bind.
        textView.setTag(feedData);
        textView.setOnClickListener(this.clickListener);
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
        ColorScheme colors = this.colors;
        textView.setTextColor(colors.textColor);
    }
}
