/*
 * Lists the super sessions of one date, which is passed in as the "dateExtra" intent string, with
 * no text search and no bookmark filter. onCreate sets up the row binders, the RowConfig and a
 * sticky header decoration. filterItems queries the sessions of the event for that date.
 * onItemsFiltered keeps the rows in sessions, installs a new adapter and gives the decoration one
 * ssLabel header per row. Tapping a row opens the presentation search with the session id and the
 * date.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.navigation.AppNavigator;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import app.cache.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperSessionMenuActivity extends BaseRecyclerActivity<SessionData> {

    public RowConfig rowConfig;

    public List sessions;

    /**
     * Caches images on disk and in memory, honours EXIF orientation and resets the view before
     * each load, so a recycled row does not show its previous image while the new one loads.
     */
    public final ImageCache imageOptions;

    public SessionImageBinder sessionPresenter;

    public SessionNameBinder lineLimiter;

    public SessionTimeBinder timeFormatter;

    public StickyHeaderDecoration sectionHeaders;

    public SuperSessionMenuActivity() {
        // Image loading options
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        b.cacheOnDisk(true);
        b.considerExifParams(true);
        b.cacheInMemory(true);
        b.resetViewBeforeLoading(true);
        ImageCache options = new ImageCache();
        options.options = b.build();
        imageOptions = options;

        sessions = null;
    }

    @Override
    public final void setupViews() {
        (conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference())).c = getIntent().getStringExtra("dateExtra");
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Presentations");
    }

    @Override
    public final List filterItems(CharSequence filterText) {
        // A new mode 0 SessionDao is built on every call and nothing is cached, so each refilter
        // queries the database again; the date goes into the query itself rather than being
        // filtered in memory.
        SessionDao dao = new SessionDao(this, getConference(), 0);

        PresentationFilter f = new PresentationFilter();
        f.putParam("appEventID", getConference().getEventId());
        f.putParam("date", getIntent().getStringExtra("dateExtra"));
        f.addFieldValue("ssOrder");
        f.addFieldValue("sessionTimeStartUnixTime");
        f.addFieldValue("sessionName");

        return dao.v(f);
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return false;
    }

    @Override
    public final boolean supportsFilterText() {
        return false;
    }

    @Override
    public final void onItemsFiltered(List filteredRows) {
        // sessions and rowConfig.items hold the same list, so a click position indexes the row
        // that was shown.
        sessions = filteredRows;

        RecyclerView recyclerView = getRecyclerView();

        rowConfig.items = filteredRows;

        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, rowConfig);
        recyclerView.setAdapter(adapter);

        List rawLabels = sessions;
        StickyHeaderDecoration headers = sectionHeaders;

        List<SectionLabel> labels = new ArrayList<>(rawLabels.size());

        // A header is sticky only where ssLabel differs from the previous row, so A, A, B gives
        // true, false, true. When d_2.y rejects a label it becomes empty and the tracker resets to
        // "".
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
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getConference();
        setLayoutManager(new LinearLayoutManager(this));

        PresentationSettings presentationSettings = (configInfo = EventScribeApplication.getConfigInfo())
                .getEventJson().getPresentationSettings();

        lineLimiter = new SessionNameBinder(presentationSettings.getNumberOfSuperSessionLines());
        sessionPresenter = new SessionImageBinder(imageLoaderHelper, imageOptions);
        timeFormatter = new SessionTimeBinder();

        RowConfig config = new RowConfig();
        config.layoutRes = R.layout.super_session_recycler_row;
        config.onItemClickListener = SuperSessionMenuActivity.this;

        config.primaryBinder = lineLimiter;
        // SessionTimeBinder always fills the header slot on this screen, whatever the time display
        // mode.
        config.headerBinder = timeFormatter;
        config.dividerBinder = sessionPresenter;

        rowConfig = config;

        int headerSize = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        // onItemsFiltered replaces this decoration's sections on every call, with one label per
        // row.
        sectionHeaders = new StickyHeaderDecoration(headerSize);
        getRecyclerView().addItemDecoration(sectionHeaders);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SessionData data = (SessionData) sessions.get(position);

        HashMap<String, String> userData = new HashMap<>();
        // The date forwarded is the same "dateExtra" string this screen's query used, and
        // AppNavigator receives search option 9.
        userData.put("sessionId", data.getSessionID());
        userData.put("date", getIntent().getStringExtra("dateExtra"));

        AppNavigator.openPresentationSearch(this, 9, userData);
    }
}
