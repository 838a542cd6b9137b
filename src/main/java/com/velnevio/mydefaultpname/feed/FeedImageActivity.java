/*
 * Shows one feed photo and offers saving, emailing and texting it from a row of share buttons.
 * onCreate reads the FeedData extra and wraps it in a FeedImageShareable, which supplies the file
 * the email and text actions send. It then colors the share row and system bars from the
 * configured navigation colors and starts loading the photo. If the image view's tag is set by the
 * time onDestroy runs, it is treated as a PhotoViewAttacher and released. Saving goes through a
 * storage-permission request whose callback is a FeedImageListener.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import colors.ColorUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.cache.ImageCache;
import uk.co.senab.photoview.PhotoViewAttacher;
import app.util3.ColorParser;
import permissions.PermissionUtils;

import java.io.File;

public class FeedImageActivity extends BaseConferenceActivity {

    public static final int DEFAULT_FLAGS = 0;

    @BindView(R.id.save)
    TextView save;

    @BindView(R.id.email)
    TextView email;

    @BindView(com.velnevio.avacme.R.id.text)
    TextView text;

    @BindView(R.id.image_iv)
    ImageView image;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.share_buttons)
    LinearLayout shareButtons;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public FeedData feedData;

    public FeedImageShareable shareable;

    // display options
    public ImageCache displayOptions = null;
    public FeedImageListener loadListener = null;
    public FeedImageListener placeholderListener = null;

    public ImageCache fullImageOptions = null;

    @Override
    public final int getLayoutId() {
        return R.layout.feed_image_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar(toolbar);
        // If the intent carries no "feedDataExtra" this is null, and feedData.getPhoto() at the
        // end of onCreate then throws NullPointerException.
        feedData = this.getIntent().getParcelableExtra("feedDataExtra");
        shareable = new FeedImageShareable(feedData);

        styleButtons();

        // Options for the full photo: no disk cache, EXIF orientation ignored, and
        // ImageScaleType.NONE so the image is decoded without being scaled.
        DisplayImageOptions.Builder fullImageOptionsBuilder = new DisplayImageOptions.Builder();
        fullImageOptionsBuilder.cacheOnDisk(false);
        fullImageOptionsBuilder.considerExifParams(false);
        fullImageOptionsBuilder.imageScaleType(ImageScaleType.NONE);
        this.fullImageOptions = new ImageCache();
        this.fullImageOptions.options = fullImageOptionsBuilder.build();

        // Memory-only caching; the load at the end of onCreate uses fullImageOptions, not these.
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.cacheOnDisk(false);
        displayOptionsBuilder.cacheInMemory(true);
        this.displayOptions = new ImageCache();
        this.displayOptions.options = displayOptionsBuilder.build();

        // Two listeners that differ only in their integer argument; only loadListener is passed to
        // the photo load here.
        placeholderListener = new FeedImageListener(this, 0);
        loadListener = new FeedImageListener(this, 1);

        // Loads the feed photo into image with the uncached full-size options, with loadListener
        // as the callback.
        analyticsTracker.displayImageWithOptionsAndListener(
                image,
                feedData.getPhoto(),
                fullImageOptions,
                loadListener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Empty title and an empty menu resource, with the toolbar painted in the navigation
        // colors; returning true lets the menu be shown.
        new ToolbarStyler(
                "",
                R.menu.empty,
                this.getConfigInfo().getNavigationForegroundColor(),
                this.getConfigInfo().getNavigationBackgroundColor()).applyToolbar(toolbar, menu, getMenuInflater());
        return true;
    }

    private void styleButtons() {
        int[] colors = new int[]{this.getConfigInfo()
                .getNavigationBackgroundColor(),
                this.getConfigInfo().getNavigationForegroundColor()
        };
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };

        ColorDrawable drawable = new ColorDrawable(
                this.getConfigInfo().getNavigationBackgroundColor());
        ColorStateList colorList = new ColorStateList(states, colors);

        // The row background takes the navigation background color. The loop then visits only
        // direct children: TextViews get the foreground text color, ImageViews are tinted with it,
        // and other child types are left untouched.
        shareButtons.setBackground(drawable);

        // go through everything and set the colors
        for (int i = 0; i < shareButtons.getChildCount(); i++) {
            View v = shareButtons.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTextColor(this.getConfigInfo()
                        .getNavigationForegroundColor());
            } else if (v instanceof ImageView) {
                ColorUtils.setTint(
                        (ImageView) v,
                        this.getConfigInfo().getNavigationForegroundColor());
            }
        }

        AppHelpers.tintSystemBars(
                this,
                getConfigInfo().getNavigationForegroundColor(),
                getConfigInfo().getNavigationBackgroundColor());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Only a non-null tag is released, and a tag of any type other than PhotoViewAttacher
        // makes the cast throw ClassCastException.
        if (image.getTag() != null) {
            PhotoViewAttacher task = (PhotoViewAttacher) image.getTag();
            task.cleanup();
        }
    }

    @OnClick(R.id.save)
    public void saveClicked() {
        // The argument 2 sets this listener apart from the two built in onCreate. The save itself
        // is left to this callback, which requestPermissionsWithCallback receives.
        FeedImageListener saveListener = new FeedImageListener(
                this,
                2);
        this.requestPermissionsWithCallback(PermissionUtils.storagePermission,
                saveListener);
    }

    @OnClick(R.id.email)
    public void emailClicked() {
        // Only the share file from FeedImageShareable is supplied; the three arguments before it
        // are null.
        ColorParser.Companion.sendEmailChooser(
                this,
                null,
                null,
                null,
                shareable.getShareFile());
    }

    @OnClick(com.velnevio.avacme.R.id.text)
    public void textClicked() {
        File file = shareable.getShareFile();

        Intent smsIntent = new Intent(android.content.Intent.ACTION_SEND);
        smsIntent.setData(Uri.parse("sms:"));
        smsIntent.setType("image/png");

        // copyFileToCacheUri supplies the Uri put in EXTRA_STREAM, and
        // FLAG_GRANT_READ_URI_PERMISSION below lets the receiving app read it.
        Uri contentUri = ColorParser.Companion.copyFileToCacheUri(this, file);

        smsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                 .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        smsIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        // When a default SMS app exists, the intent is pinned to it. Otherwise any app handling
        // ACTION_SEND with image/png may take it, and startActivity throws
        // ActivityNotFoundException if none does.
        final String defaultSMSPackageName = Telephony.Sms.getDefaultSmsPackage(this);
        if (defaultSMSPackageName != null) {
            smsIntent.setPackage(defaultSMSPackageName);
        }

        this.startActivity(smsIntent);
    }
}
