/*
 * Handles a tap on an ad that is described by a split string array. When the first part is "link"
 * and there are at least four parts, it logs a MainScreenAdClicks report for the current event and
 * then opens the fourth part, trimmed.
 */
package app.home.listeners;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;

public final class AdClickListener implements View.OnClickListener {
	public final String[] parts;
	public final HomeActivity activity;
	public AdClickListener(HomeActivity activity, String[] parts) {
		this.parts = parts;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String[] parts = this.parts;
		if(parts[0].equals("link")) {
			if (parts.length < 4) {
				return;
			}
			activity.getApplicationContext();
			int rotation = HomeActivity.sponsorRotation;
			
			String appEventID = activity.getConference().getEventId();
			
			
			
			ReportingData data = new ReportingData();
			data.setAppEventID(appEventID);
			data.setDataId("n/a");
			data.setDataType("MainScreenAdClicks");
						
			AppNavigator.submitReportingTask(data);
			
			// The second part picks the opener: "external" goes to openLink, and any other value
			// goes to openUrl.
			if (parts[1].equals("external")) {
				AppNavigator.openLink(activity, parts[3].trim());
			}
			else { 
				AppNavigator.openUrl(activity, parts[3].trim());
			}
		}
	}
}
