/*
 * Handles image-loading and storage-permission callbacks for feed image screens, with mode
 * choosing the screen. Modes 0 and 1 drive a FeedImageActivity viewer: the progress bar is swapped
 * for the image, which is then made zoomable. Any other mode handles a failed load on a
 * FeedNewFeedActivity by showing a fixed drawable and a click listener that hides the feed. The
 * permission callbacks cast activity to FeedImageActivity whatever the mode. Once permission is
 * granted, the activity's share file is saved to the device's photo collection.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import la.ImageLoadingCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public final class FeedImageListener
        implements ImageLoadingListener, ImageLoadingCallback {
    public final int mode;
    public final BaseConferenceActivity activity;

    public FeedImageListener(BaseConferenceActivity baseActivity, int mode) {
        this.mode = mode;
        activity = baseActivity;
    }

    @Override
    public void onDenied() {
        Context context = (FeedImageActivity) activity;
        String message = context.getString(R.string.storage_required_permission_basic);
        com.bumptech.glide.e_2.v(context, message);
    }

    @Override
    public void onGranted() {
        FeedImageActivity feedimageactivity = (FeedImageActivity) activity;
        // The photo is copied into the device's photos off the main thread; a toast tells how it went.
        new Thread(() -> {
            java.io.File file = feedimageactivity.shareable.getShareFile();
            String saved;
            try {
                // insertImage copies the file into the MediaStore and returns the new item's URI
                // string, or null when the insert fails. A missing file is folded into the same
                // null result.
                saved = MediaStore.Images.Media.insertImage(feedimageactivity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (java.io.FileNotFoundException e) {
                saved = null;
            }
            int message = saved != null ? R.string.share_photo_saved : R.string.share_photo_not_saved;
            // Toasts must be shown on the main thread, hence the hop back through runOnUiThread.
            feedimageactivity.runOnUiThread(() -> Toast.makeText(feedimageactivity, message, Toast.LENGTH_SHORT).show());
        }).start();
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        switch (mode) {
            case 0:
            case 1: {
                FeedImageActivity feedimageactivity = (FeedImageActivity) activity;
                feedimageactivity.image.setVisibility(View.INVISIBLE);
                feedimageactivity.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failinfo) {
        switch (mode) {
            case 0:
                break;
            case 1: {
                FailType failType = failinfo.getType();
                // Only out-of-memory failures are retried, using the activity's own display
                // options and load listener, so further failures go to that listener. Mode 0
                // ignores failures.
                if (failType != null && failType == FailType.OUT_OF_MEMORY) {
                    // retry the image once memory ran out
                    FeedImageActivity feedimageactivity = (FeedImageActivity) activity;
                    feedimageactivity.analyticsTracker.displayImageWithOptionsAndListener((ImageView) view, s,
                            feedimageactivity.displayOptions, feedimageactivity.loadListener);
                }
                break;
            }
            default: {
                FeedNewFeedActivity feedNewFeedActivity = (FeedNewFeedActivity) activity;
                feedNewFeedActivity.analyticsTracker.displayImage(feedNewFeedActivity.commentPicture, "drawable://2131230863");
                // Tapping the fallback picture hides the feed.
                feedNewFeedActivity.commentPicture.setOnClickListener(new FeedNewFeedHideListener(feedNewFeedActivity));
                return;
            }
        }
    }

    @Override
    public int requestCode() {
        return 3;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        switch (mode) {
            case 0:
            case 1: {
                // PhotoViewAttacher adds pinch zoom to the view, capped at 20 times. Storing it as
                // the view's tag keeps it reachable alongside the view.
                PhotoViewAttacher task = new PhotoViewAttacher((ImageView) view);
                task.setMaximumScale(20F);
                view.setTag(task);
                FeedImageActivity feedimageactivity = (FeedImageActivity) activity;
                // The image becomes visible only after zoom is attached, reversing what
                // onLoadingStarted did.
                feedimageactivity.image.setVisibility(View.VISIBLE);
                feedimageactivity.progressBar.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
