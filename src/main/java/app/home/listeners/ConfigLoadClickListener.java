/*
 * Reads the account and config from the application, stores that config on the home activity, and
 * hands both, with the activity's loaded settings, to HomeActivity.showPendingGate.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Refreshes the config when clicked and opens the first onboarding screen still due, if any.
 */
public final class ConfigLoadClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public ConfigLoadClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int rotation = HomeActivity.sponsorRotation;
		AccountDetails account = EventScribeApplication.getAccountDetails();
		
		ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
		BaseActivity base = activity;
		// This is assigned through the BaseActivity reference before loadSettingsInfo runs on the
		// next line, so the activity already holds this config when that call is made.
		base.configInfo = configInfo;
		
		HomeActivity.showPendingGate(account, configInfo, base.loadSettingsInfo(), v.getContext());
		
	}
}
