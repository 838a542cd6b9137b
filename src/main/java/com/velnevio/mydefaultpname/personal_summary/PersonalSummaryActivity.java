/*
 * Shows the personal summary screen, recolors its header from the app's configured navigation
 * colors, and offers two actions: opening a summary page built from the account's key, event ID
 * and client ID, and emailing the summary for the current conference. The header is styled once in
 * onCreate. launchSummary and emailSummary take the clicked View but do not use it.
 */
package com.velnevio.mydefaultpname.personal_summary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.navigation.AppNavigator;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import graphics.DrawableTinter;

public class PersonalSummaryActivity extends BaseActivity {
	
	@Override
	public void setupViews() {	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_summary);
		
        getConference().getEventId();
        getConference().getClientId();
        EventScribeApplication.getAccountDetails().getAccountKey();
        
        RelativeLayout header = (RelativeLayout)findViewById(R.id.header);
        // Only the header's direct children are visited. Text views get the nav foreground color
        // as text color, image views have their current drawable tinted with that same color, and
        // any other child is left as it is. Color.parseColor throws IllegalArgumentException if
        // the configured string is not a valid color.
        for(int i = 0; i < header.getChildCount(); i++) {
        	View child = header.getChildAt(i);
        	if(child instanceof TextView) {
        		((TextView) child).setTextColor(
        				Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
        	} else if(child instanceof ImageView) {
        		Drawable image = ((ImageView) child).getDrawable();
        		DrawableTinter.imageChanger(image, Color.parseColor(
        				(configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
        	}
        }
        // The background comes from a separate config value, the nav background color, so
        // foreground and background can differ.
        header.setBackground(new ColorDrawable(Color.parseColor(
        		(configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())));
	}
	
	public void launchSummary(View view) {
		StringBuilder b = new StringBuilder();

		// All three values come from the account details rather than the conference, and each is
		// appended exactly as returned; a null value would appear as the text null in the query
		// string.
		String key = EventScribeApplication.getAccountDetails().getAccountKey();
		String aeid = EventScribeApplication.getAccountDetails().getAccountEventID();
		String cid = EventScribeApplication.getAccountDetails().getAccountClientID();
		
		b.append("https://www.summary-host.example/app/notes/summarylauncher.asp?")
		.append("AccountKey=").append(key)
		.append("&AccountEventID=").append(aeid)
		.append("&AccountClientID=").append(cid);
		
		// The assembled string is passed to AppNavigator with this activity as context.
		AppNavigator.openLink(this, b.toString());
	}
	
	public void emailSummary(View view) {
		c_2.emailPersonalSummary(this, getConference());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ImageView personal_summary = (ImageView) findViewById(R.id.personal_summary);
    	g_2.b(personal_summary);
	}
}
