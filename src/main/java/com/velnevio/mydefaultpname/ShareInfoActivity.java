/*
 * Asks the user whether to share their information and records the answer. Both button handlers
 * set the account share flag ("1" to share, "0" not to), copy that value to the matching AppUser
 * row's share status, mark the share option as set on the account details and save them. Each
 * handler then starts the intent from AccessChecker.buildStartIntent and finishes. A failed query
 * or update is caught and does not stop navigation.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import access.AccessChecker;
import colors.ColorUtils;

import java.sql.SQLException;

public class ShareInfoActivity extends BaseActivity {

	/**
	 * Filled by ShareInfoActivity_ViewBinding through setContentViewAndBind, so these views are
	 * null until onCreate binds the layout.
	 */
	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.share_info_iv) ImageView shareInfoImage;
	
    @Override
    public final void setupViews() {
        // A custom title view replaces the standard title, and its color comes from the config's
        // navigation foreground color.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
       
    	TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_title);
    	mTitleTextView.setText(R.string.sharing);
    	
    	configInfo = EventScribeApplication.getConfigInfo();
    	mTitleTextView.setTextColor(configInfo.getNavigationForegroundColor());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.share_info);

        // The separator is drawn only between the buttons, not before the first or after the last.
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
        
        configInfo = EventScribeApplication.getConfigInfo();
        // The image is tinted only when the config defines a tint.
        if (configInfo.hasQuestionImageTint()){
        	ColorUtils.applyTint(shareInfoImage, configInfo.getQuestionImageTint());
        }       
    }

    public void noShareBtnPressed(View v) {
    	EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
    	
        Dao<AppUser, String> appUserDao = EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
        AppUser appUser = null;
		try {
			// The user row is found by account ID; if nothing is found or the query throws,
			// appUser stays null and the row update is skipped.
			appUser = appUserDao.queryForId(EventScribeApplication.getAccountDetails().getAccountID());
		} catch (SQLException e1) {
		}

		if (appUser != null) {
			appUser.setShareStatus("0");
			
			try {
				appUserDao.update(appUser);
			} catch (SQLException e) {

			}
		}
		
		Dao<AccountDetails, String> accountDao = EventDatabaseHelper.getInstance(this).daoFor(AccountDetails.class);

    	// This flag is set and saved whatever the result of the AppUser update above.
    	EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
    	try {
			accountDao.update(EventScribeApplication.getAccountDetails());
		} catch (SQLException e) {
		}
    	
    	Intent intent = AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), loadSettingsInfo(), false);
		startActivity(intent);
		finish();
    }

    public void shareBtnPressed(View v) {
    	// Same steps as noShareBtnPressed, differing only in the "1" written to both the flag and
    	// the share status.
    	EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
    	
        Dao<AppUser, String> appUserDao = EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
        AppUser appUser = null;
		try {
			appUser = appUserDao.queryForId(EventScribeApplication.getAccountDetails().getAccountID());
		} catch (SQLException e1) {
		}

		if (appUser != null) {
			appUser.setShareStatus("1");
			
			try {
				appUserDao.update(appUser);
			} catch (SQLException e) {

			}
		}
		
		Dao<AccountDetails, String> accountDao = EventDatabaseHelper.getInstance(this).daoFor(AccountDetails.class);

    	EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
    	try {
			accountDao.update(EventScribeApplication.getAccountDetails());
		} catch (SQLException e) {

		}
    	
    	Intent intent = AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), loadSettingsInfo(), false);
		startActivity(intent);
		finish(); 	
    }
}
