/*
 * Offers three calendar choices. Two buttons request calendar read and write permission and hand
 * the outcome to a DownloadCallback, and the third records that no calendar option is wanted and
 * moves on. onCreate binds the view fields through setContentViewAndBind, which must run before
 * those fields are used, then applies the configured instructions, dividers and image tint.
 * setupViews replaces the action bar title with a custom title view.
 */
package com.velnevio.mydefaultpname;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import access.AccessChecker;
import app.callbacks.DownloadCallback;
import app.database.EventDatabaseHelper;
import colors.ColorUtils;

import java.sql.SQLException;

public class CalendarFavsSelectionActivity extends BaseActivity {

	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;

	@BindView(R.id.calendar_desc)
	TextView calendarDescription;

	@BindView(R.id.calendar_iv)
	ImageView calendarImage;

	private void configureActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView tv = (TextView) this.findViewById(R.id.action_bar_title);
		tv.setText(this.getResources().getString(R.string.calendar));
		tv.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewAndBind(R.layout.calendar_favs_selection);

		// The layout's own description text stays unless d_2.y accepts the configured calendar
		// instructions.
		if (d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getCalenderInstructions())) {
			calendarDescription.setText(EventScribeApplication.getConfigInfo().getCalenderInstructions());
		}

		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		// The tint is applied only when the configuration has one; otherwise the image keeps its
		// own colours.
		if ((configInfo = EventScribeApplication.getConfigInfo()).hasQuestionImageTint()) {
			ColorUtils.applyTint(calendarImage, (configInfo = EventScribeApplication
					.getConfigInfo()).getQuestionImageTint());
		}
	}

	@Override
	public final void setupViews() {
		configureActionBar();
	}
 
	public void addFavsCalendarAlarmBtnPressed(View v) {
		// The two calendar buttons differ only in the second DownloadCallback argument, 2 here and
		// 1 in addFavsCalendarBtnPressed. Both ask for WRITE_CALENDAR and READ_CALENDAR together.
		DownloadCallback callback = new DownloadCallback(this, 2, 8);
		requestAppPermissions(new String[] {
				Manifest.permission.WRITE_CALENDAR,
				Manifest.permission.READ_CALENDAR
		}, callback);
	}

	public void addFavsCalendarBtnPressed(View v) {
		DownloadCallback callback = new DownloadCallback(this, 1, 8);
		requestAppPermissions(new String[] {
				Manifest.permission.WRITE_CALENDAR,
				Manifest.permission.READ_CALENDAR
		}, callback);
	}

	public void noFavsBtnPressed(View v) {
		// Option 0 together with calendarOptionSet true records that the choice was made, and the
		// same SettingsInfo object is then written back through the DAO.
		getSettingsInfo().setCalendarFavsOption(0);
		Dao settingsDS = EventDatabaseHelper.getInstance(
				this).daoFor(SettingsInfo.class);
		getSettingsInfo().setCalendarOptionSet(true);
		SettingsInfo settingsInfo = getSettingsInfo();
		try {
			settingsDS.update(settingsInfo);
		} catch (SQLException e) {}

		// Navigation continues whether or not the update succeeded, and finish removes this screen
		// so back does not return to the choice.
		Intent intent = AccessChecker.buildStartIntent(
				this, EventScribeApplication.getAccountDetails(),
				getSettingsInfo(), true);
		startActivity(intent);
		finish();
	}
}
