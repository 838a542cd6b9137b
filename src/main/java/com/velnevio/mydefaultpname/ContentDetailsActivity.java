/*
 * Shows either the terms-and-conditions or the front-matter page, picked by the integer
 * "contentID" intent extra (1 or 2), and records the user's acceptance when the button is pressed.
 * onCreate reads the id, fills the title, HTML text and button label from the cached ConfigInfo,
 * and loads the HTML into a WebView. setupViews puts the same title into the custom action bar.
 * contentBtnPressed marks the matching signed flag on the shared AccountDetails, writes it to the
 * database, and hands off to the screen chosen by AccessChecker.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

import java.sql.SQLException;

import app.webview2.FileNames;

import access.AccessChecker;

/**
 * This Activity displays content information.
 */
public class ContentDetailsActivity extends BaseActivity {

	/**
	 * This variable is the content title.
	 */
	public String contentTitle = null;
	/**
	 * This variable is the content text.
	 */
	public String contentText = null;
	/**
	 * This variable is the content button text.
	 */
	public String contentButtonText = null;
	/**
	 * This variable is the content ID.
	 */
	public int contentId = 0;

	@Override
	public final void setupViews() {
		
		// An id other than 1 or 2 matches no case, so contentTitle stays null and the action bar
		// title is set to null.
		switch(contentId) {
			case 1: contentTitle = (configInfo = EventScribeApplication.getConfigInfo()).getTermsConditionsTitle();
				break;
			case 2: contentTitle = (configInfo = EventScribeApplication.getConfigInfo()).getFrontMatterTitle();
				break;
		}
		
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView textView = (TextView) findViewById(R.id.action_bar_title);
		textView.setText(contentTitle);
		textView.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
	}

	/**
	 * This method is called when the content button is pressed.
	 * @param view
	 */
	public void contentBtnPressed(View view) {
		
		// Both flags are set on the object cached in EventScribeApplication, so later readers of
		// getAccountDetails see the signed state even before the database write.
		if (contentId == 1) {
			EventScribeApplication.getAccountDetails().setPrivacySigned(true);
		} else if (contentId == 2) {
			EventScribeApplication.getAccountDetails().setFrontMatterSigned(true);
		}
		
		Dao<AccountDetails, Integer> dao;
		dao = EventDatabaseHelper.getInstance(this).daoFor(AccountDetails.class);
		
		AccountDetails details = EventScribeApplication.getAccountDetails();
		try {
			// If update throws SQLException, the flag stays set only in memory and navigation
			// still goes ahead.
			dao.update(details);
		} catch (SQLException e) { }
		
		// The intent is built from the account details just updated, so AccessChecker sees the
		// newly signed flag when it picks the next screen.
		Intent i = AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false);
		
		startActivity(i);
		// finish removes this screen from the back stack so Back does not return to the agreement
		// page.
		finish();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		// setupViews switches on contentId, so it is read here, before super.onCreate, and the
		// default 0 leaves every content field null.
		contentId = getIntent().getIntExtra("contentID", 0); 
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.content_view);
		
		WebView contentViewer = (WebView) findViewById(R.id.content);
		
		// Large-screen layouts get an 18-point default and fixed font, other layouts 14.
		if (getResources().getBoolean(R.bool.islarge)) {
			contentViewer.getSettings().setDefaultFontSize(18);
			contentViewer.getSettings().setDefaultFixedFontSize(18);
		} else {
			contentViewer.getSettings().setDefaultFontSize(14);
			contentViewer.getSettings().setDefaultFixedFontSize(14);
		}
		
		switch(contentId) {
			case 1: contentTitle = (configInfo = EventScribeApplication.getConfigInfo()).getTermsConditionsTitle();
					contentText = (configInfo = EventScribeApplication.getConfigInfo()).getTermsConditionsText();
					contentButtonText = (configInfo = EventScribeApplication.getConfigInfo()).getTermsConditionsButton();
				break;
			case 2: contentTitle = (configInfo = EventScribeApplication.getConfigInfo()).getFrontMatterTitle();
					contentText = (configInfo = EventScribeApplication.getConfigInfo()).getFrontMatterText();
					contentButtonText = (configInfo = EventScribeApplication.getConfigInfo()).getFrontMatterButton();
				break;
		}
		
		// contentText may be null when contentId is neither 1 nor 2.
		FileNames.loadHtml(contentViewer, contentText, FileNames.getBaseUrl());
		
		((TextView)findViewById(R.id.content_btn)).setText(contentButtonText);
	}
}
