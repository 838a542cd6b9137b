/*
 * Builds a FeedShareable from the post tagged to the clicked view plus the conference's event name
 * and event URL, and hands it to AppNavigator.openShareable together with the activity held in
 * BaseFilter.appEventId.
 */
package app.feed.binding;

import android.view.View;

import common.BaseFilter;
import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedShareable;

public final class FeedShareClickListener implements View.OnClickListener {
    public final BaseFilter feedContext;

    public FeedShareClickListener(BaseFilter feedContext) {
        this.feedContext = feedContext;
    }

    @Override
    public void onClick(View view) {
        BaseFilter filter = this.feedContext;
        BaseActivity activity = (BaseActivity) filter.appEventId;
        // The view's tag must be a FeedData, and filter.results (the conference) must be a Conference with a
        // config.
        FeedShareable shareable = new FeedShareable((FeedData) view.getTag(), ((Conference) filter.results).getConfig().getEventName(), ((Conference) filter.results).getConfig().getEventUrl());
        // appEventId must hold a BaseActivity; any other type fails at the cast above.
        AppNavigator.openShareable(activity, shareable);
    }
}
