/*
 * Lists the conference's super sessions one day at a time, with a footer of radio-button date tabs
 * and a text search. onCreate builds the row binders, the RowConfig and two sticky header
 * decorations. filterItems loads every session once into allSessions, then narrows them by
 * selectedDate and the search text. onItemsFiltered stores the result in sessions, installs a new
 * adapter and recomputes the section and time header labels; on its first call it also builds the
 * date footer and picks the starting date. Tapping a row opens the presentation search, and the
 * tab index that comes back reselects a footer button.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.NoOpViewBinder;
import app.binding.RowConfig;
import app.binding.SectionHeaderStyle;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.binding.ViewBinder;
import app.contact.DateFormatter;
import app.contact.TimeSource;
import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.account.FilterChangeListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import app.cache.ImageCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SuperSessionBrowseByDateWithFilterActivity extends BaseRecyclerActivity<SessionData> {

    public PresentationSettings presentationSettings;

    public SessionDao sessionDao;

    /**
     * These are the rows currently shown, and the same list goes into rowConfig.items, so the
     * position passed to onItemClick indexes into it directly.
     */
    public List sessions;

    public ViewBinder listBinder;

    public RowConfig rowConfig;

    /**
     * Built once in the constructor, with EXIF orientation honoured and in-memory caching on, and
     * handed to the SessionImageBinder in onCreate.
     */
    public final ImageCache imageOptions;

    public SessionImageBinder sessionPresenter;

    public SessionNameBinder lineLimiter;

    public Bundle extras;

    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter;

    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup;

    public com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter adapter;

    /**
     * Draws ssLabel group headers; onItemsFiltered replaces its sections list on every call with
     * one label per shown row.
     */
    public StickyHeaderDecoration sectionHeaders;

    /**
     * Its style is created with enabled false, and its labels are refreshed only when the super
     * session time display mode is 2.
     */
    public StickyHeaderDecoration timeHeaders;

    /**
     * Holds the result of the first filterItems query; only a null value here triggers a new
     * query, and every other call filters this list in memory.
     */
    public volatile List allSessions;

    /**
     * Holds the date string of the active footer tab and is compared with SessionData.getDate by
     * exact equality; onItemsFiltered sets it on the first load.
     */
    public volatile String selectedDate;

    /**
     * Stays true until the first onItemsFiltered call, which builds the footer and chooses the
     * initial date.
     */
    public boolean firstLoad;

    /**
     * Set as the footer FilterConfig's checkedListener, so date tab changes are reported to it.
     */
    public final FilterChangeListener dateFilterListener;

    public SuperSessionBrowseByDateWithFilterActivity() {
        // Image loading options
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        b.considerExifParams(true);
        b.cacheInMemory(true);
        ImageCache options = new ImageCache();
        options.options = b.build();
        imageOptions = options;

        sectionHeaders = null;
        timeHeaders = null;
        adapter = null;
        firstLoad = true;

        dateFilterListener = new FilterChangeListener(this, 3);
    }

    @Override
    public final void setupViews() {
        (conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference())).c =
                (configInfo = EventScribeApplication.getConfigInfo()).getLabelSearchByDay();
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Presentations");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public final List filterItems(CharSequence filterText) {
        // Load all sessions of the event once
        if (allSessions == null) {
            PresentationFilter f = new PresentationFilter();
            f.putParam("appEventID", getConference().getEventId());
            f.putSessionParam("date", "");
            f.addFieldValue("ssOrder");
            f.addFieldValue("sessionTimeStartUnixTime");
            f.addFieldValue("sessionName");

            // Without this cache each search keystroke or date change would query the database
            // again.
            allSessions = sessionDao.v(f);
        }

        // Keep only the sessions of the selected date
        List filteredList = new ArrayList<SessionData>(allSessions.size());

        // When d_2.y accepts selectedDate, a session is kept only if its getDate string equals
        // selectedDate exactly, so the footer keys and the session date strings must use the same
        // text format; otherwise every cached session passes.
        if (com.bumptech.glide.d_2.y(selectedDate)) {
            for (int i = 0; i < allSessions.size(); i++) {
                SessionData data = (SessionData) allSessions.get(i);
                if (com.bumptech.glide.d_2.y(selectedDate) && selectedDate.equals(data.getDate())) {
                    filteredList.add(data);
                }
            }
        } else {
            filteredList.addAll(allSessions);
        }

        // Do any search
        if (com.bumptech.glide.d_2.y(filterText)) {
            List matchList = new ArrayList<SessionData>(filteredList.size());
            for (int i = 0; i < filteredList.size(); i++) {
                SessionData data = (SessionData) filteredList.get(i);
                if (data.getSessionName().toLowerCase().contains(filterText.toString().toLowerCase())) {
                    matchList.add(data);
                }
            }
            return matchList;
        }

        return filteredList;
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return false;
    }

    @Override
    public final boolean supportsFilterText() {
        return true;
    }

    @Override
    public final void onItemsFiltered(List filteredRows) {
        this.sessions = filteredRows;

        // On the first call only, the date footer is built from all sessions and the starting date
        // is chosen. The incoming rows were filtered before this call set selectedDate, so they
        // are narrowed again further down.
        if (firstLoad) {
            firstLoad = false;

            List allItems = allSessions;
            PresentationSettings settings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
                    .getPresentationSettings();

            // The offset is parsed from getUto when d_2.y accepts it and is 0 otherwise; a
            // non-numeric value makes parseInt throw NumberFormatException. TimeSource applies the
            // offset before start times are formatted into button labels.
            int uto = com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getUto()) ? Integer.parseInt(configInfo.getUto()) : 0;
            TimeSource ts = new TimeSource(uto);

            // Depending on the device (tablet/phone), get the desired format
            // and construct a simple date formatter
            DateFormat buttonFormat;
            if (getResources().getBoolean(R.bool.islarge)) {
                String pattern = settings.getPresentationDayButtonFormat();
                buttonFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            } else {
                String pattern = settings.getPresentationDayButtonPhoneFormat();
                buttonFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            }

            Calendar cal = Calendar.getInstance();

            // Determine all the unique dates
            for (int i = 0; i < allItems.size(); i++) {
                SessionData data = (SessionData) allItems.get(i);

                // The start unix time is parsed with Long.parseLong and adjusted; the map key is
                // the session's date string and the value is its formatted button text. Sessions
                // that share a date overwrite the same key, so the last one in list order sets its
                // label.
                cal.setTimeInMillis(ts.toAdjustedMillis(Long.parseLong(data.getSessionTimeStartUnixTime())));
                if (com.bumptech.glide.d_2.y(data.getDate())) {
                    indexedItems.put(data.getDate(), buttonFormat.format(cal.getTime()));
                }
            }

            FilterConfig config = new FilterConfig(this);
            // The footer style id comes from the home screen version, with the nav foreground
            // colour as primary and the nav background colour as secondary.
            config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
            config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
            config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
            config.checkedListener = dateFilterListener;
            config.options = indexedItems;

            // Today, formatted with DateFormatter.fullDateFormat, is preselected only when it is
            // one of the footer keys. Otherwise the first key in indexedItems' key set is used,
            // and if no session had a date the key set is empty and index 0 throws
            // ArrayIndexOutOfBoundsException.
            String currentDateKey = DateFormatter.fullDateFormat.format(Calendar.getInstance().getTime());
            if (com.bumptech.glide.d_2.y(currentDateKey) && indexedItems.keySet().contains(currentDateKey)) {
                DateFormat dateFilterFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                selectedDate = dateFilterFormat.format(new Date());
                config.selectedKey = currentDateKey;
            } else { // Make the first day of the conference filter selected by default
                config.selectedKey = (String) indexedItems.keySet().toArray()[0];
                selectedDate = (String) indexedItems.keySet().toArray()[0];
            }

            // Populate footer
            new FilterFooterInflater(config).populateOptions(filterFooter, filterRadioGroup);

            // This narrows the first page to selectedDate, falling back to the first row's date
            // when d_2.y still rejects it. The fifth-of-size capacity is only a starting size for
            // the list.
            if (filteredRows.size() > 0) {
                // If no date is selected, use the date of the first session
                if (!com.bumptech.glide.d_2.y(selectedDate)) {
                    selectedDate = ((SessionData) filteredRows.get(0)).getDate();
                }

                String selectedDate = this.selectedDate;
                List al = new ArrayList<SessionData>(filteredRows.size() / 5);
                for (int i = 0; i < filteredRows.size(); i++) {
                    SessionData data = (SessionData) filteredRows.get(i);
                    if (selectedDate.equals(data.getDate())) {
                        al.add(data);
                    }
                }
                sessions = al;
            } else {
                sessions = filteredRows;
            }
        } else {
            sessions = filteredRows;
        }

        // The adapter and both header label lists are built from sessions, so label i always
        // belongs to row i.
        rowConfig.items = sessions;

        // A new adapter is created on every call instead of the old one being updated.
        adapter = new com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter(this, rowConfig);
        getRecyclerView().setAdapter(adapter);

        List rawLabels = sessions;
        StickyHeaderDecoration headers = sectionHeaders;

        List<SectionLabel> labels = new ArrayList<>(rawLabels.size());

        // A label is sticky only where ssLabel changes from the previous row, so A, A, B, B gives
        // true, false, true, false. When d_2.y rejects a label it becomes empty and lastLabel
        // resets to "".
        String lastLabel = "";
        int labelCount = rawLabels.size();
        for (int i = 0; i < labelCount; i++) {
            SessionData data = (SessionData) rawLabels.get(i);
            String label = data.getSsLabel();
            boolean sticky = true;
            if (com.bumptech.glide.d_2.y(label)) {
                sticky = !lastLabel.equals(label);
                lastLabel = label;
            } else {
                sticky = !lastLabel.equals(label);
                label = "";
                lastLabel = "";
            }
            labels.add(new SectionLabel(label, sticky));
        }
        headers.sections = labels;

        // Time header labels are recomputed only in display mode 2; in other modes timeHeaders
        // keeps its earlier labels.
        int timeDisplayMode = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
                .getPresentationSettings().getSuperSessionTimeDisplayMode();
        if (timeDisplayMode == 2) {
            rawLabels = sessions;
            headers = timeHeaders;

            labels = new ArrayList<>(rawLabels.size());

            String lastTime = "";
            String lastSessionLabel = "";
            int count = rawLabels.size();
            for (int i = 0; i < count; i++) {
                SessionData data = (SessionData) rawLabels.get(i);

                String label = data.getSessionTimeStart();
                // A row with a blank start time gets an empty label, so the time label list
                // always matches the sessions list.
                if (com.bumptech.glide.d_2.y(label)) {
                    String secondLabel = com.bumptech.glide.d_2.y(data.getSsLabel()) ? data.getSsLabel() : "";

                    // A time header is sticky when either the start time or the ssLabel differs
                    // from the previous row, so 9:00/A, 9:00/A, 9:00/B gives true, false, true.
                    boolean sticky = !lastTime.equals(label) || !lastSessionLabel.equals(secondLabel);
                    labels.add(new SectionLabel(label, sticky));

                    lastSessionLabel = secondLabel;
                    lastTime = label;
                } else {
                    // A row without a start time resets both trackers, so the next timed row is
                    // compared against empty strings.
                    labels.add(new SectionLabel("", false));
                    lastSessionLabel = "";
                    lastTime = "";
                }
            }
            headers.sections = labels;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Get the index of the selected filter from the result and select it visually
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request code 1 comes from onItemClick, which stored the checked footer button's
            // child index under "DATE"; a missing extra defaults to the first button.
            int filterPosition = data.getIntExtra("DATE", 0);
            RadioButton rb = (RadioButton) filterRadioGroup.getChildAt(filterPosition);
            rb.setChecked(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presentationSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
                .getPresentationSettings();

        setLayoutManager(new LinearLayoutManager(this));
        int headerSize = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        SectionHeaderStyle sectionStyle = new SectionHeaderStyle(headerSize);
        sectionStyle.enabled = true;
        sectionStyle.leftInset = headerSize;
        // Both decorations must exist before the first onItemsFiltered call, because that method
        // writes their sections lists.
        sectionHeaders = new StickyHeaderDecoration(sectionStyle);

        SectionHeaderStyle timeStyle = new SectionHeaderStyle(headerSize);
        timeStyle.enabled = false;
        timeStyle.lightColor = Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        timeStyle.darkColor = Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
        timeStyle.leftInset = headerSize;
        timeHeaders = new StickyHeaderDecoration(timeStyle);
        getRecyclerView().addItemDecoration(timeHeaders);
        getRecyclerView().addItemDecoration(sectionHeaders);

        // Mode 0 selects the SessionData Dao and the "sessionID" id column.
        sessionDao = new SessionDao(getApplicationContext(), getConference(), 0);

        lineLimiter = new SessionNameBinder(presentationSettings.getNumberOfSuperSessionLines());

        // In display modes 0 and 2 the header slot gets NoOpViewBinder, since mode 2 shows times
        // through timeHeaders instead; the other modes bind times per row with SessionTimeBinder.
        if (presentationSettings.getSuperSessionTimeDisplayMode() == 0
                || 2 == (configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
                        .getPresentationSettings().getSuperSessionTimeDisplayMode()) {
            listBinder = new NoOpViewBinder();
        } else {
            listBinder = new SessionTimeBinder();
        }

        sessionPresenter = new SessionImageBinder(imageLoaderHelper, imageOptions);

        // lineLimiter binds the primary view with the super-session line limit, listBinder binds
        // the header view and sessionPresenter binds the divider view; row clicks go to this
        // activity's onItemClick.
        RowConfig config = new RowConfig();
        config.primaryBinder = lineLimiter;
        config.onItemClickListener = this;

        config.headerBinder = listBinder;
        config.dividerBinder = sessionPresenter;
        config.layoutRes = R.layout.super_session_recycler_row;

        rowConfig = config;


        // The launching intent's "bundle" extra is kept so onItemClick can add to it and forward
        // it; getBundleExtra returns null when the extra is absent.
        extras = getIntent().getBundleExtra("bundle");
        PresentationFilter pf = new PresentationFilter(extras);
        pf.loadFromBundle();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes sessions, the same list the current adapter was built from.
        SessionData session = (SessionData) sessions.get(position);

        // The shared bundle gets search option 9, the session id and name, every footer label, and
        // under "DATE" the index of the checked footer button. onActivityResult uses that index to
        // restore the tab when the search screen returns.
        extras.putInt("searchOption", 9);
        extras.putString("sessionId", session.getSessionID());
        extras.putString("sessionName", session.getSessionName());
        extras.putStringArray("footerDatesExtra", (String[]) indexedItems.values().toArray(new String[0]));
        extras.putInt("DATE", filterRadioGroup.indexOfChild(findViewById(filterRadioGroup.getCheckedRadioButtonId())));
        Intent intent = new Intent(view.getContext(), PresentationSearchActivity.class);
        intent.putExtra("bundle", extras);
        startActivityForResult(intent, 1);
    }
}
