/*
 * Click listener for a bucket list activity that opens the content-app search screen. The stored
 * activity serves both as the Intent's source and as the context that starts it.
 */
package app.slideshow;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

public final class BucketListSearchClickListener implements View.OnClickListener {

    public final BucketListActivity activity;

    public BucketListSearchClickListener(BucketListActivity bucketListActivity) {
        this.activity = bucketListActivity;
    }

    @Override
    public void onClick(View view) {
        BucketListActivity bucketListActivity = this.activity;
        // Every click has the same result, since the clicked view is not consulted.
        bucketListActivity.startActivity(new Intent(bucketListActivity, (Class<?>) SearchContentAppsActivity.class));
    }
}
