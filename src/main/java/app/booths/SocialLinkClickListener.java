/*
 * Opens one of a booth's social profile links from BoothDisplayActivity through
 * AppNavigator.openLink with the application context. The link type fixed at construction picks
 * the field: 0 Facebook, 1 LinkedIn, 2 Twitter, and any other value Instagram.
 */
package app.booths;

import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;

import app.navigation.AppNavigator;

public final class SocialLinkClickListener implements View.OnClickListener
{
	public final int linkType;
	public final BoothDisplayActivity activity;

    public SocialLinkClickListener(BoothDisplayActivity boothDisplayActivity, int type)
	{
		linkType = type;
		activity = boothDisplayActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// The booth is read from the activity at click time, so the current value of its booth
		// field is used.
		switch(linkType)
		{
			case 0:
				AppNavigator.openLink(activity.getApplicationContext(), activity.booth.getCompanyFacebook());
				break;
			case 1:
				AppNavigator.openLink(activity.getApplicationContext(), activity.booth.getCompanyLinkedIn());
				break;
			case 2:
				AppNavigator.openLink(activity.getApplicationContext(), activity.booth.getCompanyTwitter());
				break;
			default:
				AppNavigator.openLink(activity.getApplicationContext(), activity.booth.getCompanyInstagram());
				break;
		}
	}
}
