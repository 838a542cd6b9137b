/*
 * Builds the exhibitor hub screen from two sources: the configured expo text and the stored
 * schedule rows. onCreate splits the expo text on "@@@", renders the first section as HTML in the
 * info WebView and puts the second in the hours label. It then queries schedule rows for the
 * current conference's client and event IDs and inflates one row view per record, each followed by
 * a spacer. onResume clears the footer icons and reloads the config on every return to the screen.
 */
package com.velnevio.mydefaultpname.booths.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.webview2.FileNames;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class ExhibitorHubActivity extends BaseActivity {

	public WebView infoView = null;
	public LinearLayout scheduleContainer = null;
	public TextView hoursView = null;

	@Override
	public final void setupViews() {
		(conferenceMenu = c_2.createActionBarType(16, getConference())).c = "";
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
				loadAppInfo(), new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker()).build("Expo");
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor_hub);
		infoView = (WebView) findViewById(R.id.hub_info);
		scheduleContainer = (LinearLayout) findViewById(R.id.hub_schedule);
		hoursView = (TextView) findViewById(R.id.hub_hours);
		
		configInfo = EventScribeApplication.getConfigInfo();
		String expoIntroText = configInfo.getExpoText();

		// String.split drops trailing empty pieces, so "Intro@@@9-5" gives two sections, while
		// text that is exactly "@@@" gives none and leaves both views untouched. Any section after
		// the second is ignored.
		String copy[] = expoIntroText.split("@@@");

		if (copy.length > 0) {
			FileNames.loadHtml(infoView, copy[0], FileNames.defaultHtmlSettings());
		}

		// the second section holds the hours text
		if (copy.length > 1) {
			hoursView.setText(copy[1]);
		}

		// Both the client ID and the event ID must match, so schedule rows stored for other events
		// in the same database are not shown.
		Dao<ExpoScheduleData, String> edb = getDatabaseHelper().daoFor(ExpoScheduleData.class);
		QueryBuilder<ExpoScheduleData, String> eqb = edb.queryBuilder();
		try {
			Where<ExpoScheduleData, String> ew = eqb.where();
			ew.eq("appClientID", getConference().getClientId()).and()
					.eq("appEventID", getConference().getEventId());

			List<ExpoScheduleData> schedContainer = edb.query(eqb.prepare());

			LayoutInflater inflater = getLayoutInflater();

			for (ExpoScheduleData sched : schedContainer) {
				// Passing false keeps the row from being attached during inflation, so it is added
				// exactly once by the addView call below.
				View scheduleContainerRow = inflater.inflate(
						R.layout.exhibitor_hub_schedule, scheduleContainer,
						false);

				TextView dater, dayer, starter, ender;
				dater = ((TextView) scheduleContainerRow
						.findViewById(R.id.date));
				dater.setText(sched.getDate());
				dayer = ((TextView) scheduleContainerRow
						.findViewById(R.id.day));
				dayer.setText(sched.getDay());
				starter = ((TextView) scheduleContainerRow
						.findViewById(R.id.start));
				starter.setText(sched.getStart());
				ender = ((TextView) scheduleContainerRow
						.findViewById(R.id.end));
				ender.setText(sched.getEnd());

				scheduleContainer.addView(scheduleContainerRow);

				View sep = new View(this);
				// LayoutParams take pixels, so each spacer is 1 px wide and 10 px tall and
				// separates consecutive schedule rows.
				sep.setLayoutParams(new LinearLayout.LayoutParams(1, 10));

				scheduleContainer.addView(sep);
			}

		}

		catch (SQLException e) {
			// A query failure shows the database error before any row is inflated, so the schedule
			// section stays empty.
			showDatabaseError();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		((LinearLayout) findViewById(R.id.footer_icons))
				.removeAllViews();

		configInfo = EventScribeApplication.getConfigInfo();
		EventScribeApplication.getAccountDetails();
		getConference();
	}

}
