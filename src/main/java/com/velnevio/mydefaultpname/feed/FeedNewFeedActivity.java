/*
 * Runs the new-post screen. onCreate binds the views and reads the channel, photo and camera
 * extras, or the saved photo and text-only flag after a restart. It then goes straight to
 * continueToFeed, or shows the share dialog first. continueToFeed chooses between showing the
 * photo, launching the camera and offering the photo-or-text choice, and onActivityResult brings a
 * camera picture back into that path. postFeed builds a FeedData from the text, photo, channel,
 * account and current time, hands it to AccountUpdaterWorkRequestBuilder and closes; photoUri and
 * commentEnabled are the state these steps share.
 */
package com.velnevio.mydefaultpname.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import camera.ViewUtils;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import app.webview2.AccountUpdaterWorkRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes a new post for the activity feed, text with an optional photo. Opened from the feed list
 * with the extras PhotoUriExtra, CHANNEL and SHOULDLAUNCHCAMERAEXTRA. The account must share its
 * profile with the feed before it posts; the share dialog asks for that first.
 */
public class FeedNewFeedActivity extends BaseConferenceActivity {

    public Toolbar toolbar;
    public ImageView commentPicture;
    public View photoLayout;
    public EditText newComment;
    public LinearLayout characterCountLayout;
    public TextView charsRemainingTV;
    public TextView charsUsedTV;

    /**
     * Null means there is no photo; postFeed then stores an empty string in its place.
     */
    public String photoUri;
    public String channel;
    /**
     * This is cleared once the camera launches, so a later continueToFeed does not launch it
     * again.
     */
    public boolean shouldLaunchCamera;
    // set when the post goes out as text only, without a photo
    public boolean commentEnabled = false;
    /**
     * This is set in onCreate from the account's share flag.
     */
    public boolean accountShareEnabled = false;
    public int pendingCount = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.feed_new_feed;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        commentPicture = findViewById(R.id.camera_picture);
        photoLayout = findViewById(R.id.photo_layout);
        newComment = findViewById(R.id.new_comment);
        characterCountLayout = findViewById(R.id.character_count_layout);
        charsRemainingTV = findViewById(R.id.chars_remaining_textview);
        charsUsedTV = findViewById(R.id.chars_used_textview);
        // Cancel drops the camera picture before closing, so a later post cannot pick it up from
        // ViewUtils.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            cleanUp();
            finish();
        });
        // Save goes straight to postFeed, which refuses a post with neither text nor photo.
        findViewById(R.id.tv_save).setOnClickListener(v -> postFeed());
        initToolbar(toolbar);

        channel = getIntent().getStringExtra("CHANNEL");
        if (!d_2.y(channel)) {
            channel = "General";
        }
        photoUri = getIntent().getStringExtra("PhotoUriExtra");
        shouldLaunchCamera = getIntent().getBooleanExtra("SHOULDLAUNCHCAMERAEXTRA", false);
        // After recreation the saved values replace the extras, so a photo taken or removed since
        // launch is kept. shouldLaunchCamera is not saved and is read from the extra each time.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getString("photoUriState");
            commentEnabled = savedInstanceState.getBoolean("commentEnabledState");
        }

        // the max length for a post is 500, as for a comment
        charsRemainingTV.setText(Integer.toString(500));
        charsUsedTV.setText(Integer.toString(0));
        characterCountLayout.setVisibility(View.GONE);
        newComment.addTextChangedListener(new CommentTextWatcher(this, 1));

        // Only the exact text "1" counts as shared; a null flag gives false, because equals is
        // called on the literal.
        accountShareEnabled = "1".equals(EventScribeApplication.getAccountDetails().getAccountShareFlag());
        if (accountShareEnabled) {
            continueToFeed();
        } else {
            // The dialog cannot be cancelled, so the user must answer before writing. Each
            // button's ShareDialogClickListener gets this activity along with 0 for yes or 1 for
            // no.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.feed_share_profile)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new ShareDialogClickListener(this, 0))
                    .setNegativeButton(R.string.no, new ShareDialogClickListener(this, 1))
                    .show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar takes the config's navigation colours, and R.menu.empty leaves it without
        // actions.
        new ToolbarStyler(
                getString(R.string.new_post),
                R.menu.empty,
                this.getConfigInfo().getNavigationForegroundColor(),
                this.getConfigInfo().getNavigationBackgroundColor()).applyToolbar(toolbar, menu, getMenuInflater());
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the two fields onCreate restores; without them a rotation would lose the photo
        // just taken or the text-only choice.
        outState.putString("photoUriState", photoUri);
        outState.putBoolean("commentEnabledState", commentEnabled);
    }

    public Conference getConference() {
        return EventScribeApplication.getConference();
    }

    /**
     * Shows or hides the photo part of the form; hidden, the post goes out as text only.
     */
    public void setFeedVisible(boolean visible) {
        photoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding also drops the photo and sets commentEnabled, so continueToFeed stops offering
        // the choice dialog; showing the part changes neither field.
        if (!visible) {
            photoUri = null;
            commentEnabled = true;
        }
    }

    /**
     * Goes on to writing the post: shows the photo when there is one, opens the camera when the
     * screen was started for it, and otherwise lets the user choose.
     */
    public void continueToFeed() {
        // The cases are checked in order: a photo wins over the camera flag, and the choice dialog
        // appears only when there is no photo, no pending camera launch and no text-only choice.
        if (photoUri != null) {
            analyticsTracker.displayImage(commentPicture, photoUri);
            // Tapping the photo reopens the choice, this time with a cancel item.
            commentPicture.setOnClickListener(v -> showChoiceDialog(true));
        } else if (shouldLaunchCamera) {
            shouldLaunchCamera = false;
            ViewUtils.launchCamera(this, channel);
            // This returns without focusing the text because the camera screen takes over;
            // onActivityResult comes back here with the picture.
            return;
        } else if (!commentEnabled) {
            showChoiceDialog(false);
        }
        // The keyboard is forced open only when the text field actually took focus.
        if (newComment.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * With cancel the items are text only, take a photo, cancel; without it take a photo and text
     * only (the listener's numbering).
     */
    public void showChoiceDialog(boolean allowCancel) {
        // For example, with a photo shown, item 0 is text only; without one, item 0 is take a
        // photo. That is why the listener is told which list it received.
        String[] items = allowCancel
                ? new String[] {getString(R.string.feed_text_only), getString(R.string.feed_take_photo), getString(android.R.string.cancel)}
                : new String[] {getString(R.string.feed_take_photo), getString(R.string.feed_text_only)};
        new AlertDialog.Builder(this)
                .setItems(items, new ShareChoiceDialogListener(this, allowCancel))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the camera request; its picture comes back as the file ViewUtils named
        if (requestCode == 7 && resultCode == Activity.RESULT_OK && ViewUtils.photoUri != null) {
            // ViewUtils.photoUri is a static slot shared by the camera path; cleanUp clears it
            // again when a post is dropped.
            photoUri = ViewUtils.photoUri.toString();
            // A new photo undoes an earlier text-only choice and shows the photo part again.
            commentEnabled = false;
            photoLayout.setVisibility(View.VISIBLE);
            continueToFeed();
        }
    }

    /**
     * Forgets the camera picture of a post that is not sent.
     */
    public void cleanUp() {
        ViewUtils.photoUri = null;
        photoUri = null;
    }

    /**
     * Queues the post for upload with the comments' sync, refreshes the event and closes.
     */
    public void postFeed() {
        String text = newComment.getText().toString();
        // With no photo, text that fails the d_2.y check stops the post here, before anything is
        // handed on.
        if (!d_2.y(text) && photoUri == null) {
            com.bumptech.glide.e_2.v(this, getString(R.string.feed_post_empty));
            return;
        }
        FeedData feedData = new FeedData();
        feedData.setText(text);
        // A text-only post stores an empty string as its photo, never null.
        feedData.setPhoto(photoUri == null ? "" : photoUri);
        feedData.setChannel(channel);
        feedData.setAccountId(EventScribeApplication.getAccountDetails().getAccountID());
        feedData.setAppEventID(getConfigInfo().getAppEventID());
        // The date is formatted with FeedData.SERVER_FORMAT in the device's default locale and
        // time zone, from the current clock.
        SimpleDateFormat df = new SimpleDateFormat(FeedData.SERVER_FORMAT, Locale.getDefault());
        feedData.setDate(df.format(Calendar.getInstance().getTime()));
        // The post is passed to enqueue along with a sync store, 7 and two DatabaseHelper
        // instances. Nothing here checks for a result, and the screen closes right after.
        new AccountUpdaterWorkRequestBuilder(new SyncDataStore(this.getApplicationContext(), null),
                7,
                new DatabaseHelper(getApplicationContext(), 4),
                new DatabaseHelper(getApplicationContext(), 3)).enqueue(feedData, null);
        // This requests a background download of the event by its app event id.
        AppNavigator.downloadEventInBackground(getApplication(), getConfigInfo().getAppEventID());
        // The keyboard is hidden before finish, so it does not stay open over the screen beneath.
        hideKeyboard();
        finish();
    }
}
