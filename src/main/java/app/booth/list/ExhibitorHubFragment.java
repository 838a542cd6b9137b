/*
 * Shows the expo hub screen: an HTML welcome block, an hours line and a list of schedule rows.
 * setupViews builds the header banner for "Expo" from the app info, database helper, image cache
 * and the activity's analytics tracker, and stores it in the inherited imageLoader field.
 * onCreateView splits the configured expo text into its HTML and hours parts, then inflates one
 * row for each stored schedule entry of this client and event.
 */
package app.booth.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import colors.ColorUtils;
import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;
import app.orm.DaoHolder;
import app.webview2.AnalyticsTracker;
import app.webview2.FileNames;

import java.util.List;

public class ExhibitorHubFragment extends BaseConferenceFragment {
    public WebView hubInfoView = null;
    public LinearLayout scheduleContainer = null;
    public TextView hoursView = null;

    public ExhibitorHubFragment() {
        super();
        setRetainInstance(true);
    }

    @Override
    public final String getScreenName() {
        return FragmentType.EXHIBITOR_HUB.getName();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.exhibitor_hub;
    }

    @Override
    public final void setupViews() {
        AppInfo app = getConference().getApp();
        DatabaseHelper helper = this.helper;
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        AnalyticsTracker tracker = ((BaseActivity) getActivity()).loadAnalyticsTracker();
        ImageLoaderHelper imageCache = loader;
        imageLoader = new HeaderBannerBuilder(app, helper, imageCache, tracker).build("Expo");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        hubInfoView = (WebView) findViewById(R.id.hub_info);
        scheduleContainer = (LinearLayout) findViewById(R.id.hub_schedule);
        hoursView = (TextView) findViewById(R.id.hub_hours);

        // Only the first two "@@@" parts are used: "<p>Hi</p>@@@9-5" loads "<p>Hi</p>" into the
        // WebView and shows "9-5" as the hours, extra parts are ignored, and text of only "@@@"
        // splits to an empty array so both steps are skipped.
        String[] hubInfo = getConference().getConfig().getExpoText().split("@@@");
        if (hubInfo.length > 0) {
            FileNames.loadHtml(hubInfoView, hubInfo[0], FileNames.getBaseUrl());
        }

        if (hubInfo.length > 1) {
            hoursView.setText(hubInfo[1]);
        }

        // Get all Schedule info
        androidx.media3.common.BaseStore daoHolder = new DaoHolder(getActivity(), 0);
        // Schedule rows come from a DaoHolder built with 0, filtered by this conference's client
        // and event id, and are added in the order the returned list holds them.
        PresentationFilter filters = new PresentationFilter();
        filters.putParam("appClientID", getConference().getClientId());
        filters.putParam("appEventID", getConference().getEventId());
        List<ExpoScheduleData> schedules = daoHolder.v(filters);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        for (ExpoScheduleData schedule : schedules) {
            // Inflated without attaching so the container's layout params apply, then attached by
            // addView at the end of the loop body.
            View scheduleLayout = layoutInflater.inflate(R.layout.exhibitor_hub_schedule, scheduleContainer, false);

            TextView date = scheduleLayout.findViewById(R.id.date);
            date.setText(schedule.getDate());
            TextView day = scheduleLayout.findViewById(R.id.day);
            day.setText(schedule.getDay());
            // A color string is applied only when d_2.y accepts it and is parsed by
            // ColorUtils.parseColor together with the black resource color; the date color tints
            // both the day and the date text.
            if (d_2.y(schedule.getDateColor())) {
                String dateColor = schedule.getDateColor();
                int jsColor = ColorUtils.parseColor(getResources().getColor(R.color.black), dateColor);
                day.setTextColor(jsColor);
                date.setTextColor(jsColor);
            }

            TextView start = scheduleLayout.findViewById(R.id.start);
            start.setText(schedule.getStart());
            // The two timeline colors style the start and end times separately, each only when its
            // own string is accepted.
            if (d_2.y(schedule.getTimeline1Color())) {
                String timeline1Color = schedule.getTimeline1Color();
                start.setTextColor(ColorUtils.parseColor(getResources().getColor(R.color.black), timeline1Color));
            }

            TextView end = scheduleLayout.findViewById(R.id.end);
            end.setText(schedule.getEnd());
            if (d_2.y(schedule.getTimeline2Color())) {
                String timeline2Color = schedule.getTimeline2Color();
                end.setTextColor(ColorUtils.parseColor(getResources().getColor(R.color.black), timeline2Color));
            }
            scheduleContainer.addView(scheduleLayout);
        }
        return view;
    }
}
