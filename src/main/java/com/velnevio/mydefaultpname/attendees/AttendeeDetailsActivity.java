/*
 * Shows one attendee's details, taken from the launching intent, and lets the user flip that
 * attendee's bookmark. onCreate reads the serializable "attendeeData" extra and fills each text
 * view through ChannelUtils with View.GONE as the fallback visibility. It also creates
 * attendeeStore and picks the bookmark icon from the current flag. toggleBookmark reuses the same
 * object and store, so it relies on onCreate having run first.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.attendees.AttendeeDaoHolder;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import location.LocationFormatter;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import views.ChannelUtils;

public class AttendeeDetailsActivity extends BaseActivity {

	public ImageView bookmarkIv = null;
	/**
	 * Loaded once in onCreate. toggleBookmark changes it in place and saves it, so the stored
	 * bookmark flag is whatever this object holds.
	 */
	public AttendeeData attendeeData = null;
	public AttendeeDaoHolder attendeeStore = null;

	@Override
	public final void setupViews() {
		// Builds the action bar and a header banner titled "People" with the same calls that
		// AttendeeSearchActivity makes.
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
		imageViewBinder = new HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("People");
	}
	
	@Override
	public final void onCreate(Bundle bundle) {
      	super.onCreate(bundle);
      	setContentView(R.layout.attendee_view);

        Intent i = getIntent();
       	// The launching code must put an AttendeeData under "attendeeData". Every getter call
       	// below dereferences this object.
       	attendeeData = (AttendeeData) i.getSerializableExtra("attendeeData");

       	TextView nameField = (TextView) this.findViewById(R.id.name_txt);
        nameField.setText(attendeeData.getFirstName()+ " "+attendeeData.getLastName());

       	TextView positionField = (TextView) this.findViewById(R.id.position_tv);
        ChannelUtils.setTextOrHide(positionField, attendeeData.getPosition(), attendeeData.getPosition(), View.GONE);

        TextView bioField = (TextView) this.findViewById(R.id.bio_txt);
        ChannelUtils.setTextOrHide(bioField, attendeeData.getBiography(), attendeeData.getBiography(), View.GONE);

        TextView orgField = (TextView) this.findViewById(R.id.org_txt);
        ChannelUtils.setTextOrHide(orgField, attendeeData.getCompany(), attendeeData.getCompany(), View.GONE);

        TextView cityStateField = (TextView) this.findViewById(R.id.city_state_txt);
        // City and state are merged first, so one string serves both as the value checked and as
        // the text shown.
        String cityState = LocationFormatter.format(attendeeData.getCity(), attendeeData.getState());
		ChannelUtils.setTextOrHide(cityStateField, cityState, cityState, View.GONE);
        
        // The country row is filled only when d_2.y accepts the country and it is not "United
        // States". For example, "Canada" is shown, while "United States" leaves country_txt as the
        // layout defines it.
        if (d_2.y(attendeeData.getCountry()) && !attendeeData.getCountry().equals("United States")) {
          	TextView countryField = (TextView) this.findViewById(R.id.country_txt);
        	ChannelUtils.setTextOrHide(countryField, attendeeData.getCountry(), attendeeData.getCountry(), View.GONE);
        }
        
        TextView contactField = (TextView) this.findViewById(R.id.expertize_txt);
		// The raw expertise text is passed for the check and its HTML rendering for display. The
		// null test keeps Html.fromHtml from being called with null.
		ChannelUtils.setHtmlOrHide(contactField, attendeeData.getExpertizeArea(), attendeeData.getExpertizeArea() == null ? null : Html.fromHtml(attendeeData.getExpertizeArea()));
		
		attendeeStore = new AttendeeDaoHolder(getApplicationContext());
		bookmarkIv = (ImageView) this.findViewById(R.id.bookmark_iv);
		
		// The initial icon follows the stored flag. toggleBookmark uses the same d_2.x test with
		// the two drawables swapped.
		if (d_2.x(attendeeData.getBookmarked())){
			imageLoaderHelper.displayImage(bookmarkIv, "drawable://2131231048");
		} else {
			imageLoaderHelper.displayImage(bookmarkIv, "drawable://2131231047");
		}
	}
	/**
	 * Each call flips the flag between "1" and "0", shows the matching icon and writes the whole
	 * record through attendeeStore, so the saved row and the icon stay in step.
	 */
	public void toggleBookmark(View v) {
		if (d_2.x(attendeeData.getBookmarked())){
			attendeeData.setBookmarked("0");
			imageLoaderHelper.displayImage(bookmarkIv, "drawable://2131231047");
		} else {
			attendeeData.setBookmarked("1");
			imageLoaderHelper.displayImage(bookmarkIv, "drawable://2131231048");
		}
		
		attendeeStore.save(attendeeData);
	}
}
