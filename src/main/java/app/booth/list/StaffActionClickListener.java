/*
 * Handles a tap on the exhibitor staff screen in one of two modes, fixed by the constructor used.
 * Mode 0 opens the booth's company website. Mode 1 emails the activity's staff member and booth
 * details.
 */
package app.booth.list;

import android.view.View;

import app.navigation.AppNavigator;
import app.person.PersonProfile;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothStaffShareable;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import app.util3.ColorParser;

public final class StaffActionClickListener implements View.OnClickListener {
	public final ExhibitorStaffDisplayActivity activity;
	public final int mode;

	/**
	 * Selects mode 1. The email is built from activity.staffItem as read at click time.
	 */
	public StaffActionClickListener(final PersonProfile staffMember, final ExhibitorStaffDisplayActivity activity) {
		mode = 1;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (mode) {
			case 0:
				// Opens the link only when d_2.y accepts the website, which is passed as null when
				// boothData is absent.
				if (d_2.y(activity.boothData != null ? activity.boothData.getCompanyWebsite() : null)) {
					AppNavigator.openLink(activity, activity.boothData != null ? activity.boothData.getCompanyWebsite() : null);
				}
				return;
			default:
				// Before reading the event name, this stores the current config info into
				// activity.configInfo.
				final BoothStaffShareable shareable = new BoothStaffShareable(activity.staffItem, activity.boothData, (activity.configInfo = EventScribeApplication.getConfigInfo()).getEventName());
				ColorParser.Companion.sendHtmlEmail(v.getContext(), shareable.getEmailsTo(), shareable.getEmailSubject(), shareable.getEmailBody(),
						shareable.getShareFile());
		}
	}

	public StaffActionClickListener(final ExhibitorStaffDisplayActivity activity) {
		mode = 0;
		this.activity = activity;
	}
}
