/*
 * Loads presentations for the glance screen in the background and lays them out on the GlanceView.
 * onPreExecute shows the loading view and hides the content. doInBackground resolves room and
 * build-code filters, with intent extras taking precedence over config, then runs the query and
 * turns each PresentationData into an Event while collecting day labels. onPostExecute runs on the
 * main thread and fills the view's per-day time ranges, room rows, per-room event lists and hourly
 * headers. It then shows the views, sets the data source and date adapter, and posts a
 * scroll-to-now step.
 */
package com.velnevio.mydefaultpname.glance;

import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;

import controllers.GlanceController;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import app.presentation.query.PresentationQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.glance.DateAdapter2;
import app.glance.DateHeader;
import app.glance.Event;
import app.glance.EventWrapper;
import app.glance.TimeRange;


public final class GlanceLoadTask extends AsyncTask<Void, Void, List> {

    public final GlanceActivity activity;

    public GlanceLoadTask(GlanceActivity context) {
        activity = context;
    }

    @Override
    public final void onPreExecute() {
        activity.loading.setVisibility(View.VISIBLE);
        activity.glanceView.setVisibility(View.GONE);
        activity.dateRecycler.setVisibility(View.GONE);
        activity.spacer.setVisibility(View.GONE);
    }

    @Override
    public final List doInBackground(Void... params) {

        int i;

        PresentationRepository presentationRepository = new PresentationRepository(activity.getApplicationContext(), activity.getConference());

        // extras override the configured room filter
        BaseBundle extras = activity.extras;
        activity.configInfo = EventScribeApplication.getConfigInfo();
        String mRoomFilters = activity.configInfo.getGlanceRooms();
        // A "roomFilter" extra replaces the configured room list only when the bundle is non-empty
        // and holds that key.
        if (extras != null && !extras.isEmpty() && extras.containsKey("roomFilter")) {
            mRoomFilters = extras.getString("roomFilter");
        }
        // dataLoaded records whether any room filter text is present, and onPostExecute later
        // copies it to glanceView.unsorted.
        activity.dataLoaded = !mRoomFilters.isEmpty();

        extras = activity.extras;
        activity.configInfo = EventScribeApplication.getConfigInfo();
        String mBuildFilter = activity.configInfo.getGlanceBuildCodeFilter();
        if (extras != null && !extras.isEmpty() && extras.containsKey("buildCodeFilter")) {
            mBuildFilter = extras.getString("buildCodeFilter");
        }

        List<String> rooms = new ArrayList<>();
        List builds = new ArrayList();
        // Filters are split on "@@@" only when d_2.y returns true. Otherwise the list stays empty
        // and goes to the query as is.
        if (d_2.y(mRoomFilters)) {
            rooms = Arrays.asList(mRoomFilters.split("@@@"));
        }
        if (d_2.y(mBuildFilter)) {
            builds = Arrays.asList(mBuildFilter.split("@@@"));
        }

        activity.dates = new PresentationQuery(presentationRepository, activity.getConference().getEventId(), null, rooms, builds,
                new ArrayList(), 2).getList();

        List<Event> e = new ArrayList(activity.dates.size());
        Calendar startDate = Calendar.getInstance();


        for (i = 0; i < activity.dates.size(); i++) {
            PresentationData pData = (PresentationData) activity.dates.get(i);
            // Start and end arrive as numeric strings, so text that is not a number makes
            // parseLong throw and ends the background work.
            long start = activity.clock.toAdjustedMillis(Long.parseLong(pData.getStartUNIX()));
            long end = activity.clock.toAdjustedMillis(Long.parseLong(pData.getEndUNIX()));

            Event event = new Event();
            event.hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            event.dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
            event.textColorValue = -1;
            event.id = pData.getId();
            event.highlighted = d_2.x(pData.getBookmarked());
            event.leftLabel = pData.getRoom();
            event.name = pData.getNumber() + ". " + pData.getTitle();
            event.backgroundColor = pData.getTrackBG();
            event.foregroundColor = pData.getTrackFG();

            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(start);
            event.startMillis = start;
            event.endMillis = end;
            event.startTime = startTime;

            // labels use the start of the hour
            Calendar hourStart = (Calendar) startTime.clone();
            hourStart.set(Calendar.MINUTE, 0);
            event.startHour = event.hourFormat.format(hourStart.getTime());
            event.startDay = event.dayFormat.format(hourStart.getTime());

            Calendar endTime = Calendar.getInstance();
            endTime.setTimeInMillis(end);
            event.endTime = endTime;
            event.glanceStart = new DateHeader(event.startDay, event.startHour);

            e.add(event);
            startDate.setTimeInMillis(activity.clock.toAdjustedMillis(Long.parseLong(pData.getStartUNIX())));
            // Each event adds its day, formatted with the activity's own dayFormat, to
            // selectedDates, which later backs the date list.
            activity.selectedDates.add(activity.dayFormat.format(startDate.getTime()));

        }

        return e;
    }

    @Override
    public final void onPostExecute(List result) {
        // A cancelled task returns here before anything is shown, so the loading view stays
        // visible.
        if (isCancelled()) {
            return;
        }

        activity.items = result;
        if (activity.items.size() > 0) {

            BaseBundle extras = activity.extras;
            activity.configInfo = EventScribeApplication.getConfigInfo();
            String rooms = activity.configInfo.getGlanceRooms();
            // The room filter is resolved again here with the same extras-over-config rule used in
            // doInBackground.
            if (extras != null && !extras.isEmpty() && extras.containsKey("roomFilter")) {
                rooms = extras.getString("roomFilter");
            }
            List<String> roomFilters = Collections.emptyList();
            if (d_2.y(rooms)) {
                roomFilters = Arrays.asList(rooms.split("@@@"));
            }

            GlanceView glanceView = activity.glanceView;
            List events = activity.items;
            Calendar calendar = glanceView.calendar;
            glanceView.items = events;
            glanceView.unsorted = activity.dataLoaded;
            // With a filter, rows follow the filter order. Without one, each event's room is added
            // in the loop below.
            if (roomFilters.size() > 0) {
                glanceView.dayKeys.addAll(roomFilters);
            }

            for (int i = 0; i < events.size(); i++) {
                Event event = (Event) events.get(i);
                String day = event.startDay;
                String room = event.leftLabel;
                long end = event.endMillis;

                // The first event seen for a day sets that day's range start, its start hour.
                // Later events of the same day only push the end later, never the start earlier.
                if (glanceView.pendingEvents.get(day) == null) {
                    calendar.setTimeInMillis(event.startMillis);
                    calendar.set(Calendar.MINUTE, 0);
                    long rangeStart = calendar.getTimeInMillis();
                    // round the end up to the next full hour
                    calendar.setTimeInMillis(end);
                    // The end is rounded up to the hour. An event ending 10:20 gives 11:00, while
                    // one ending at 10:00 stays at 10:00.
                    if (calendar.get(Calendar.MINUTE) > 0) {
                        calendar.add(Calendar.HOUR, 1);
                        calendar.set(Calendar.MINUTE, 0);
                    }
                    long rangeEnd = calendar.getTimeInMillis();
                    glanceView.pendingEvents.put(day, new TimeRange(rangeStart, rangeEnd));
                } else {
                    TimeRange range = (TimeRange) glanceView.pendingEvents.get(day);
                    calendar.setTimeInMillis(end);
                    if (calendar.get(Calendar.MINUTE) > 0) {
                        calendar.add(Calendar.HOUR, 1);
                        calendar.set(Calendar.MINUTE, 0);
                    }
                    long rangeEnd = calendar.getTimeInMillis();
                    // Keeping the larger end means that, for example, ranges ending at 11:00 and
                    // 10:00 merge to end at 11:00.
                    if (rangeEnd < range.endUnix) {
                        rangeEnd = range.endUnix;
                    }
                    glanceView.pendingEvents.put(day, new TimeRange(range.startUnix, rangeEnd));
                }

                if (roomFilters.size() == 0) {
                    glanceView.dayKeys.add(room);
                }

                List roomEvents;
                // Events are grouped by room, despite the map's name, and this is the map the tap
                // handler flattens for hit-testing.
                if (glanceView.eventsByDay.containsKey(room)) {
                    roomEvents = (List) glanceView.eventsByDay.get(room);
                } else {
                    roomEvents = new ArrayList<>();
                    glanceView.eventsByDay.put(room, roomEvents);
                }
                // eventViews and the room list get two separate wrappers around the same Event.
                glanceView.eventViews.add(new EventWrapper(event));
                roomEvents.add(new EventWrapper(event));
            }

            // one header per hour of each day's range
            for (Object value : glanceView.pendingEvents.values()) {
                TimeRange range = (TimeRange) value;
                // toHours truncates, so a 9:00 to 11:00 range yields two headers, for 9:00 and
                // 10:00.
                int hours = (int) TimeUnit.MILLISECONDS.toHours(range.endUnix - range.startUnix);
                calendar.setTimeInMillis(range.startUnix);
                for (int hour = 0; hour < hours; hour++) {
                    glanceView.days.add(new DateHeader(calendar.getTimeInMillis()));
                    calendar.add(Calendar.HOUR, 1);
                }
            }

            // Row and column counts are taken only after every key and header has been added, then
            // the view is redrawn with them.
            glanceView.rowCount = glanceView.dayKeys.size();
            glanceView.dayCount = glanceView.days.size();
            glanceView.invalidate();
        }

        activity.loading.setVisibility(View.GONE);
        activity.glanceView.setVisibility(View.VISIBLE);
        // The tap handler opens a presentation only when dataSource is set, so taps do nothing
        // until this line runs.
        activity.glanceView.dataSource = new GlanceController(activity);
        activity.dateRecycler.setVisibility(View.VISIBLE);

        // The adapter and its click listener share a copy of selectedDates, not the set itself.
        ArrayList<String> dates = new ArrayList<>(activity.selectedDates.size());
        dates.addAll(activity.selectedDates);
        DateAdapter2 adapter = new DateAdapter2();
        adapter.items = dates;
        adapter.textColor = activity.navFgColor;
        adapter.notifyDataSetChanged();
        activity.dateAdapter = adapter;
        activity.dateRecycler.setAdapter(adapter);
        activity.dateAdapter.itemClickListener = new DateItemClickListener(activity, dates);
        activity.spacer.setVisibility(View.VISIBLE);
        // Posting from the main thread defers the scroll until this method has returned and the
        // shown views can be laid out.
        new Handler().post(new ScrollToNowRunnable(activity.glanceView.dataSource));

    }

}
