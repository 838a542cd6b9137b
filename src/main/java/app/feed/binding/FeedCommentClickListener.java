/*
 * Click handler for a post's comment button: it reads the FeedData from the view's tag and opens
 * FeedNewCommentActivity with the post as the FEED extra, but only for posts from today; older
 * posts get a long toast instead.
 */
package app.feed.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import common.BaseFilter;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;

public final class FeedCommentClickListener implements View.OnClickListener {
    public final BaseFilter feedContext;

    public FeedCommentClickListener(BaseFilter feedContext) {
        this.feedContext = feedContext;
    }

    @Override
    public void onClick(View view) {
        // BaseFilter.appEventId must hold a BaseActivity; it serves both for the string and toast
        // and to start the new screen.
        BaseActivity activity = (BaseActivity) this.feedContext.appEventId;
        FeedData tagged = (FeedData) view.getTag();
        // When isFromToday is false the comment screen is never opened.
        if (!tagged.isFromToday()) {
            String message = activity.getString(R.string.cannot_comment_before_today);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        } else {
            Context context = view.getContext();
            FeedData feedData = (FeedData) view.getTag();
            int flags = FeedNewCommentActivity.defaultFlags;
            Intent intent = new Intent(context, FeedNewCommentActivity.class);
            // The Parcelable cast needs FeedData to implement Parcelable, or it throws
            // ClassCastException.
            intent.putExtra("FEED", (Parcelable) feedData);
            activity.startActivity(intent);
        }
    }
}
