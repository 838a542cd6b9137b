/*
 * Shows a post's like count in a TextView as a quantity string from R.plurals.likes_count.
 */
package app.feed.binding;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class LikesCountBinder implements ViewBinder {
    @Override
    public final void bind(View view, Object item, int position) {
        FeedData feedData = (FeedData) item;
        TextView textView = (TextView) view;
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so 1 and 5 can use different wordings.
        String likesText = textView.getResources().getQuantityString(R.plurals.likes_count, feedData.getLikeCount(), Integer.valueOf(feedData.getLikeCount()));

        textView.setText(likesText);
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
