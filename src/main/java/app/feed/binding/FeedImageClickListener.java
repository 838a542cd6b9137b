/*
 * Opens FeedImageActivity for the post stored in the clicked view's tag, passed as the
 * feedDataExtra parcelable; FeedImageBinder sets that tag only on views that show a photo.
 * BaseFilter.appEventId must hold a BaseActivity, which starts the screen.
 */
package app.feed.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import common.BaseFilter;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;

public final class FeedImageClickListener implements View.OnClickListener {
    public final BaseFilter context;

    public FeedImageClickListener(BaseFilter context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        FeedData feedData = (FeedData) view.getTag();
        Activity activity = (BaseActivity) this.context.appEventId;
        int flags = FeedImageActivity.defaultFlags;
        Intent intent = new Intent(activity, FeedImageActivity.class);
        intent.putExtra("feedDataExtra", (Parcelable) feedData);
        activity.startActivity(intent);
    }
}
