/*
 * Click listener that forwards each click, together with the clicked view, to the bucket list
 * activity's gotoSettings method.
 */
package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;

public final class BucketListSettingsClickListener implements View.OnClickListener {

    public final BucketListActivity activity;

    public BucketListSettingsClickListener(BucketListActivity bucketListActivity) {
        this.activity = bucketListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.gotoSettings(view);
    }
}
