/*
 * Opens FeedNewFeedActivity to write a new post in the search activity's current channel, with no
 * photo uri and SHOULDLAUNCHCAMERAEXTRA set to false.
 */
package app.feed.binding;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class FeedNewFeedClickListener implements View.OnClickListener {
    public final FeedSearchActivity activity;

    public FeedNewFeedClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        FeedSearchActivity activity = this.activity;

        String channelId = activity.channelId;

        int flags = FeedNewFeedActivity.defaultFlags;

        Boolean launchCamera = Boolean.FALSE;

        Intent intent = new Intent(activity, FeedNewFeedActivity.class);
        // The cast to String picks the putExtra(String, String) overload, so the extra is present
        // with a null value.
        intent.putExtra("PhotoUriExtra", (String) null);
        intent.putExtra("CHANNEL", channelId);
        // A boxed Boolean resolves to putExtra(String, Serializable), not the primitive boolean
        // overload.
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", launchCamera);
        activity.startActivity(intent);
    }
}
