/*
 * Click handler that asks the feed search activity for the camera permission, handing it a
 * PermissionResultCallback built from the value 13, the activity's channel id and the activity
 * itself.
 */
package app.feed.binding;

import android.view.View;

import app.webview2.PermissionResultCallback;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final FeedSearchActivity activity;

    public CameraPermissionClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedSearchActivity activity = this.activity;
        // Read at click time, so the callback gets the channel selected when the button is
        // pressed.
        String channelId = activity.channelId;

        activity.requestAppPermissions(new String[]{"android.permission.CAMERA"},
                new PermissionResultCallback(13, channelId, activity));
    }
}
