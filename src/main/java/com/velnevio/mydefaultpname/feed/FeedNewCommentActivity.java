/*
 * Lets the user write a comment on the feed post passed in the "FEED" extra and queues it for
 * upload. onCreate colors the toolbar, icon, labels and character counter from the navigation
 * colors, and shows 500 remaining and 0 used. It then hides the counter row and attaches a
 * CommentTextWatcher to the input before focusing it. postComment fills the FeedData with the
 * text, the current account ID and a formatted timestamp, then enqueues it through
 * AccountUpdaterWorkRequestBuilder. It then starts a background event download and closes the
 * screen; when d_2.y rejects the text, it only shows a message.
 */
package com.velnevio.mydefaultpname.feed;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import app.webview2.AccountUpdaterWorkRequestBuilder;
import colors.ColorUtils;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Creates a new comment for a given feed post
 */
public class FeedNewCommentActivity extends BaseConferenceActivity {

    public static final int DEFAULT_FLAGS = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.feed_comment_icon)
    ImageView commentIcon;

    @BindView(R.id.feed_comment_text)
    TextView commentText;

    @BindView(R.id.post)
    TextView post;

    @BindView(R.id.new_comment)
    EditText newComment;

    @BindView(R.id.character_count_layout)
    LinearLayout characterCountLayout;

    @BindView(R.id.chars_remaining_textview)
    TextView charsRemainingTV;

    @BindView(R.id.chars_used_textview)
    TextView charsUsedTV;

    @BindView(R.id.slash_textview)
    TextView slashTV;

    public FeedData feedData;
    public int pendingCount = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.feed_new_comment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar(toolbar);
        AppHelpers.tintSystemBars(
                this,
                this.getConfigInfo().getNavigationForegroundColor(),
                this.getConfigInfo().getNavigationBackgroundColor());

        // color for "post"
        int count = this.getConfigInfo().getNavigationForegroundColor();
        // The variable count holds the navigation foreground color and is used only for the post
        // button text.
        post.setTextColor(count);

        // color for icon and labels
        int imageDrawable = this.getConfigInfo().getNavigationBackgroundColor();
        ColorUtils.setTint(commentIcon, imageDrawable);
        commentText.setTextColor(imageDrawable);

        // If the extra is absent, feedData stays null and postComment throws NullPointerException
        // when it calls methods on it.
        feedData = this.getIntent().getParcelableExtra("FEED");
        int color = this.getConfigInfo().getNavigationBackgroundColor();

        // color the stuff
        charsUsedTV.setTextColor(color);
        charsRemainingTV.setTextColor(color);
        slashTV.setTextColor(color);

        // the max length for a comment is 500
        charsRemainingTV.setText(Integer.toString(500));
        charsUsedTV.setText(Integer.toString(0));

        // set the visibility of the count
        characterCountLayout.setVisibility(View.GONE);
        // The watcher is created with this activity and 0; nothing in this class updates the
        // counter views after this point.
        newComment.addTextChangedListener(new CommentTextWatcher(this, 0));

        // The keyboard is forced open only when the input actually took focus.
        if (newComment.requestFocus()) {
            this.getWindow()
                .setSoftInputMode(
                      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        new ToolbarStyler(
                getString(R.string.new_comment),
                R.menu.empty,
                this.getConfigInfo().getNavigationForegroundColor(),
                this.getConfigInfo().getNavigationBackgroundColor()).applyToolbar(toolbar, menu, getMenuInflater());
        return true;
    }

    /**
     * Posts the new comment.
     * @param view The calling view
     */
    @OnClick(R.id.post)
    public void postComment(View view) {
        // The raw text is read twice, once for the check and once for storing, with no trimming in
        // between.
        if (d_2.y(newComment.getText().toString())) {
            feedData.setCommentText(newComment.getText().toString());
            feedData.setAccountId(EventScribeApplication.getAccountDetails().getAccountID());
            // set the date to the current time
            SimpleDateFormat df = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.getDefault());
            feedData.setDate(df.format(Calendar.getInstance().getTime()));
            // Enqueueing happens only after text, account ID and date are set, so feedData is
            // complete when queued. The download and finish follow it.
            new AccountUpdaterWorkRequestBuilder(new SyncDataStore(this.getApplicationContext(), null),
                                                    7,
                    new DatabaseHelper(getApplicationContext(), 4),
                    new DatabaseHelper(getApplicationContext(), 3)).enqueue(feedData, null);
            AppNavigator.downloadEventInBackground(getApplication(), getConfigInfo().getAppEventID());
            // The keyboard is hidden before finish closes the activity.
            hideKeyboard();
            finish();
        } else {
            com.bumptech.glide.e_2.v(this,
                    this.getString(R.string.add_comment_to_post));
        }
    }
}
