/*
 * Shows a post's display date in a TextView; bind sets the text from FeedData.getDateDisplayFeed,
 * and bound only casts the view, so a view that is not a TextView fails there with
 * ClassCastException.
 */
package app.feed.binding;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class DateBinder implements ViewBinder {
    @Override
    public final void bind(View parent, Object item, int position) {
        FeedData feedData = (FeedData) item;
        ((TextView) parent).setText(feedData.getDateDisplayFeed());
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
