/*
 * Asks whether downloads should use Wi-Fi only, stores the answer in the SettingsInfo row, then
 * continues to the start screen. It reuses the two button ids of the slide quality screen:
 * normalBtnPressed saves false and highBtnPressed saves true. Texts come from labels 25, 27 and
 * 28, built before super.onCreate so they are ready before setupViews reads them.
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

public class WifiRequiredActivity extends BaseActivity {

	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.normal_btn) TextView option1;
	@BindView(R.id.high_btn) TextView option2;
	@BindView(R.id.wifi_request_iv) ImageView wifiRequestImage;
	
	public StringResources labels = null;
	
	@Override
	public final void setupViews() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		TextView title = (TextView) findViewById(R.id.action_bar_title);
		// Label 25 becomes the action bar title, coloured with the navigation foreground colour.
		title.setText(labels.getLabel(25));
		title.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
		
	}
	
	/**
	 * Sets the choice and marks it as set, then writes the settings with one DAO update. If that
	 * throws SQLException, the in-memory settings still hold the new values.
	 */
	public final void saveWifiOnlySetting(boolean wifionly) {
		getSettingsInfo().setWifiOnly(wifionly);
		getSettingsInfo().setWifiDownloadSet(true);
		Dao<SettingsInfo, ?> dao = EventDatabaseHelper.getInstance(this).daoFor(SettingsInfo.class);
		try {
			dao.update(getSettingsInfo());
		} catch (SQLException e) {
			
		}
	}
	
	/**
	 * Any network allowed: saves false, starts the intent that AccessChecker builds from the
	 * account and settings, and finishes so this screen does not stay on the back stack.
	 */
	public void normalBtnPressed(View v) {
		saveWifiOnlySetting(false);
		startActivity(access.AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}
	
	/**
	 * Wi-Fi only: saves true, then continues exactly as normalBtnPressed does.
	 */
	public void highBtnPressed(View v) {
		saveWifiOnlySetting(true);
		startActivity(access.AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		labels = new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
		super.onCreate(savedInstanceState);
		// The bound fields are usable only after this call, which is why the label texts are set
		// below it.
		setContentViewAndBind(R.layout.wifi_required);
	
		option1.setText(labels.getLabel(27));
		option2.setText(labels.getLabel(28));
		
		// Draws the separator only between the two buttons.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		
		// The image is tinted only when the config defines a question image tint.
		if ((configInfo = EventScribeApplication.getConfigInfo()).hasQuestionImageTint()) {
			colors.ColorUtils.applyTint(wifiRequestImage, (configInfo = EventScribeApplication.getConfigInfo()).getQuestionImageTint());
		}
	}

}
