/*
 * Asks once whether slides should be normal or high (retina) quality, stores the answer in the
 * SettingsInfo row, then moves on to the start screen. All texts come from configured labels 29 to
 * 32, and labels is built before super.onCreate so it is ready before setupViews reads it.
 * setContentViewAndBind fills the @BindView fields, so they can be used only after that call.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

import java.sql.SQLException;

import taskrows.StringResources;

public class SlideQualityActivity extends BaseActivity {

	@BindView(R.id.quality_txt) TextView slideQualityInstructions;
	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.normal_btn) TextView option1;
	@BindView(R.id.high_btn) TextView option2;
	@BindView(R.id.slide_quality_iv) ImageView slideQualityImage;
	
	public StringResources labels = null;
	
	@Override
	public final void setupViews() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		TextView title = (TextView) findViewById(R.id.action_bar_title);
		// Label 29 becomes the action bar title, coloured with the navigation foreground colour;
		// configInfo is refreshed as it is read.
		title.setText(labels.getLabel(29));
		title.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
	}
	
	/**
	 * Stores the chosen value and marks the option as set, then writes the whole settings object
	 * with one DAO update. If that throws SQLException, the in-memory settings still hold the new
	 * values.
	 */
	public final void saveRetinaSetting(boolean highOption) {
		getSettingsInfo().setRetinaSlidesWhenAvailable(highOption);
		Dao<SettingsInfo, ?> dao = EventDatabaseHelper.getInstance(this).daoFor(SettingsInfo.class);
		getSettingsInfo().setRetinaSlidesOptionSet(true);
		try {
			dao.update(getSettingsInfo());
		} catch (SQLException e) {
			
		}
	}
	
	/**
	 * Normal choice: saves false, starts the intent that AccessChecker builds from the account and
	 * settings, and finishes so this screen does not stay on the back stack.
	 */
	public void normalBtnPressed(View v) {
		saveRetinaSetting(false);
		startActivity(access.AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}
	
	/**
	 * Same as normalBtnPressed, but saves true.
	 */
	public void highBtnPressed(View v) {
		saveRetinaSetting(true);
		startActivity(access.AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		labels = new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
		super.onCreate(savedInstanceState);
		setContentViewAndBind(R.layout.slide_quality);
	
		slideQualityInstructions.setText(labels.getLabel(30));
		option1.setText(labels.getLabel(31));
		option2.setText(labels.getLabel(32));
		
		// Draws the separator only between the two buttons, not at the edges.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		
		// The image is tinted only when the config defines a question image tint.
		if ((configInfo = EventScribeApplication.getConfigInfo()).hasQuestionImageTint()) {
			colors.ColorUtils.applyTint(slideQualityImage, (configInfo = EventScribeApplication.getConfigInfo()).getQuestionImageTint());
		}
	}
	
}
