/*
 * Toggles the like on the post tagged to the clicked view and records the change: it flips the
 * liked flag, moves the like count by one, retints an ImageView, updates the stored post, saves a
 * FeedLike SyncData, starts a sync and posts a FeedRefreshEvent so listeners can redraw. All of
 * this runs in that order on the click's thread.
 */
package app.feed.binding;

import android.view.View;
import android.widget.ImageView;

import app.contact.ColorScheme;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import common.BaseFilter;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import colors.ColorUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.nostra13.universalimageloader.core.e_2;

public final class FeedLikeClickListener implements View.OnClickListener {
    public final e_2 accountSource;
    public final BaseFilter feedContext;

    public FeedLikeClickListener(BaseFilter feedContext, e_2 accountSource) {
        this.accountSource = accountSource;
        this.feedContext = feedContext;
    }

    @Override
    public void onClick(View view) {
        FeedData feedData = (FeedData) view.getTag();
        if (feedData.isLiked()) {
            feedData.setLiked(false);
            feedData.setLikeCount(feedData.getLikeCount() - 1);
            // Only an ImageView is retinted; any other clickable view gets just the data change. A
            // liked post with 5 likes becomes unliked with 4.
            if (view instanceof ImageView) {
                // feedContext.searchParams must hold a ColorScheme; its textColor is the unliked
                // tint, matching FeedLikeBinder.
                ColorScheme colors = (ColorScheme) this.feedContext.searchParams;
                ColorUtils.setTint((ImageView) view, colors.textColor);
            }
        } else {
            feedData.setLiked(true);
            feedData.setLikeCount(feedData.getLikeCount() + 1);
            if (view instanceof ImageView) {
                int likeColor = ContextCompat.getColor(view.getContext(), R.color.feed_like_heart);

                ColorUtils.setTint((ImageView) view, likeColor);
            }
        }

        ((DatabaseHelper) this.feedContext.itemFactory).update(feedData);
        // The SyncData carries the post guid and post data built with the AccountDetails in
        // accountSource.c, and is saved through the SyncDataStore in accountSource.e before the
        // sync starts.
        SyncData syncData = new SyncData();
        syncData.setDataId(feedData.getGuid());
        syncData.setDataType("FeedLike");
        syncData.setPostData(feedData.getSyncPostData((AccountDetails) this.accountSource.c));
        ((SyncDataStore) this.accountSource.e).save(syncData);
        BaseActivity activity = (BaseActivity) this.accountSource.b;
        // accountSource.b must hold a BaseActivity; the sync is started with both other arguments
        // null.
        AppNavigator.startSync(activity, syncData, null, null);
        EventBus.getDefault().post(new FeedRefreshEvent());
    }
}
