/*
 * Shows one stored message, found by the "messageId" extra of the current intent, each time the
 * screen resumes or gets a new intent. onCreate must run first, as it finds the views, picks the
 * date format and opens the database helper that showMessage reads. showMessage fills the title,
 * sent date and body, sets the bookmark icon, marks the message viewed and shows or hides the
 * reply button. toggleBookmark and reply act on the message and sent-date text left by the latest
 * showMessage call.
 */
package com.velnevio.mydefaultpname.messages;

import app.booth.list.DialogButtonListener;

import app.menu.DatabaseHelper;

import app.gesture.DeletePhotoListener;

import app.messages.ReplyClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDetailsActivity extends BaseActivity {
	public MessageData message = null;
	public ImageView bookmarkIcon = null;
	public DatabaseHelper dbHelper = null;
	public SimpleDateFormat dateFormat = null;
	public TextView titleText = null;
	public TextView dateText = null;
	public TextView messageText = null;
	public TextView replyButton = null;
	public String sentDateText;

	@Override
	public final void setupViews() {
		conferenceMenu = c_2.createActionBarType(16, getConference());
		imageViewBinder = 
		new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), 
	    getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}
	
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_view);
		
		bookmarkIcon = (ImageView) this.findViewById(R.id.bookmark_iv);
		titleText = (TextView) this.findViewById(R.id.title_txt);
		dateText = (TextView) this.findViewById(R.id.date_txt);
		messageText = (TextView) this.findViewById(com.velnevio.avacme.R.id.message);
		
		// Large layouts spell the month in full ("January 05"), others shorten it ("Jan 05");
		// h:mma gives times like "3:07PM".
		if (this.getResources().getBoolean(R.bool.islarge) == false) {
			dateFormat = new SimpleDateFormat("EEEE, MMM dd - h:mma");
		} else {
			dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");			
		}
		dbHelper = new DatabaseHelper((Context) this, 25);
		replyButton = (TextView) this.findViewById(R.id.reply);
	}
	@Override public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes the next onResume reload this message, not the one the
		// screen first opened with.
		setIntent(intent);
	    showMessage(intent);
	}
	@Override public final void onResume() {
		super.onResume();
		showMessage(getIntent());
	}
	public final void showMessage(Intent i) {
		Object found = null;
		try {
			// A failed query is swallowed and leaves the message null, as does a missing or bad
			// messageId; the screen then closes, as it has no message to show.
			found = dbHelper.getDao().queryForId(i.getStringExtra("messageId"));
		} catch (SQLException e) {}
		message = (MessageData) found;
		if (message == null) {
			finish();
			return;
		}
		CharSequence displayTitle = g_2.m(message.getTitle(), message.getPronouns(), titleText.getTextSize());
		titleText.setText(displayTitle);
		// The stored timestamp is in seconds; appending "000" to its text turns it into
		// milliseconds, so "1234" becomes 1234000.
		sentDateText = getString(R.string.message_sent, dateFormat.format(new Date(Long.valueOf(
				message.getSentUnixTimeStamp() + "000"))));
		dateText.setText(sentDateText);
		messageText.setText(message.getMsg());
		
		// The same two drawables stand for bookmarked and not bookmarked in toggleBookmark.
		if (d_2.x(message.getBookmarked())) {
			imageLoaderHelper.displayImage(bookmarkIcon, "drawable://2131231048");
		} else {
			imageLoaderHelper.displayImage(bookmarkIcon, "drawable://2131231047");
		}
		
		// The viewed flag is written as "1" and saved only when it fails the d_2.x check, so
		// repeated resumes don't rewrite a message already read.
		if (d_2.x(message.getViewed()) == false) {
			message.setViewed("1");
			dbHelper.update(message);
		}
		// Clearing the listener in the else branch matters because onNewIntent reuses this screen
		// for another message.
		if (d_2.y(message.getFrom()) && d_2.x(
		EventScribeApplication.getAccountDetails().getAccountShareFlag())) {
			replyButton.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(new ReplyClickListener(this));
		} else {
			replyButton.setVisibility(View.INVISIBLE);
			replyButton.setOnClickListener(null);
		}
	}
	/**
	 * Sets the bookmark flag to "1" or "0", opposite to its state under d_2.x, swaps the icon to
	 * match and saves the message.
	 */
	public void toggleBookmark(View view) {
		if (d_2.x(message.getBookmarked())) {
			message.setBookmarked("0");
			imageLoaderHelper.displayImage(bookmarkIcon, "drawable://2131231047");
		} else {
			message.setBookmarked("1");
			imageLoaderHelper.displayImage(bookmarkIcon, "drawable://2131231048");
		}
		dbHelper.update(message);
	}
    /**
     * Opens a dialog whose editable text starts with three blank lines followed by the sent date
     * and the quoted original body; Send hands that input to DeletePhotoListener.
     */
    public void reply(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Send Message");
		
		EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);  
		input.setText("\n\n\n" + sentDateText + ":\n" + message.getMsg());
		alert.setView(input);

		alert.setPositiveButton("Send", new DeletePhotoListener(5, this, input));

		alert.setNegativeButton("Cancel", new DialogButtonListener(
				17));
		alert.show();
    }
}
