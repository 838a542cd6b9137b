/*
 * Lists the current event's presenters in a recycler view with sticky first-letter headers and a
 * side index, filtered by text and bookmarks, and opens a presentation search for a tapped
 * presenter. onCreate reads up to three schedule-code extras and builds the repository, the row
 * setup, the header decoration and the role checker. filterItems queries presenters, narrowing
 * them through presentations whose schedule codes match when any code is given, then passes the
 * list to one of two text filters. onItemsFiltered stores the result in presenters, binds it and
 * rebuilds the section labels; getSideIndexItems and onItemClick both index into that stored list.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.menu3.TextUtil;

import app.binding.LabeledValue;
import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;

import app.poster.ui.PosterCallbacks;

import app.navigation.AppNavigator;

import app.conference.util.BadgeManager;

import app.cache.ImageCache;

public class PresenterSearchActivity extends
        BaseRecyclerActivity<PresenterData> {

    public RecyclerViewAdapter adapter = null;

    public PresenterDataSource presenterRepository = null;

    /**
     * The instance initializer sets disk and memory caching with EXIF orientation before any
     * constructor body runs; the options are passed to b_2 in onCreate.
     */
    public final ImageCache imageOptions = new ImageCache();
    {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheInMemory(true);
        imageOptions.options = optionsBuilder.build();
    }

    /**
     * Raw schedule-code extras; each may hold several codes separated by "@@@", and each is null
     * when its extra is absent.
     */
    public String scheduleCode2 = null;
    public String scheduleCode3 = null;
    public String scheduleCodeApp = null;

    public b_2 syncAdapter = null;

    /**
     * The last filtered list; getSideIndexItems and onItemClick index into it, so it must match
     * what the adapter shows.
     */
    public List presenters = null;

    public StickyHeaderDecoration headerDecoration = null;

    public BoostRoleChecker boostPermissions = null;

    /**
     * Sets the empty list view if there are no search results
     */
    @Override
    public final void setupViews() {
        this.conferenceMenu = (com.bumptech.glide.c_2.createActionBarType(16, getConference()));
        // The action bar text comes from the config's search-by-speaker label.
        this.conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo())
                .getLabelSearchBySpeaker();

        // Set the type of entity to display
        String presString2 = "Presentations";
        this.imageViewBinder = (new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
                loadAppInfo(), getAppDataHelper(), this.imageLoaderHelper, loadAnalyticsTracker()))
                .build(presString2);
    }

    @Override
    public final List filterItems(CharSequence charSequence) {

        List list = null;

        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", getConference().getEventId());

        if (this.bookmarkFilterOn) {
            filter.putParam("bookmarked", "1");
        }

        filter.putSessionParam("presenterLastName", null);
        filter.putSessionParam("presenterLastName", "");
        filter.addFieldValue("presenterLastName COLLATE NOCASE");

        // The plain event filter runs only when none of the three codes passes the check;
        // otherwise presenter ids are first collected through the schedule join.
        if (!com.bumptech.glide.d_2.y(this.scheduleCode2)
                && !com.bumptech.glide.d_2.y(this.scheduleCodeApp)
                && !com.bumptech.glide.d_2.y(this.scheduleCode3)) {
            list = presenterRepository.findByFilter(filter);
        } else {
            // Collect the presenters scheduled in presentations matching the schedule codes
            String eventId = getConference().getEventId();
            List<String> args = new ArrayList<>();
            // Each presenter id appears once, only for presenters with a non-empty last name who
            // are scheduled in a presentation of this event; the event id is bound as the first
            // argument.
            String s = "SELECT distinct PresenterData.PresenterID FROM PresentationData, ScheduleData, PresenterData WHERE PresenterData.PresenterID = ScheduleData.SchedulePresenterID AND PresenterData.presenterLastName <> '' AND ScheduleData.SchedulePresentationID = PresentationData.PresentationID AND PresentationData.appEventId = ?";
            args.add(eventId);
            if (com.bumptech.glide.d_2.y(this.scheduleCode2)) {
                // A value is split on "@@@": one code adds an equality test, several add an IN
                // list with one placeholder each, so "A@@@B@@@C" gives "in (?, ?, ?)" and appends
                // A, B and C to args in the same order. Each code is bound as an argument rather
                // than written into the SQL.
                String[] codes = this.scheduleCode2.split("@@@");
                if (codes.length == 1) {
                    s = s.concat(" and PresentationData.scheduleCode2 = ?");
                    args.add(this.scheduleCode2);
                } else {
                    s = s.concat(" and PresentationData.scheduleCode2 in ("
                            + TextUtils.join(", ", Collections.nCopies(codes.length, "?")) + ") ");
                    Collections.addAll(args, codes);
                }
            }
            // The same rule applies to scheduleCode3 and scheduleCodeApp; every condition is
            // ANDed, so a presentation must match all the codes given.
            if (com.bumptech.glide.d_2.y(this.scheduleCode3)) {
                String[] codes = this.scheduleCode3.split("@@@");
                if (codes.length == 1) {
                    s = TextUtil.builderOf(s).append(" and PresentationData.scheduleCode3 = ?").toString();
                    args.add(this.scheduleCode3);
                } else {
                    s = TextUtil.builderOf(s)
                            .append(" and PresentationData.scheduleCode3 in ("
                                    + TextUtils.join(", ", Collections.nCopies(codes.length, "?")) + ") ")
                            .toString();
                    Collections.addAll(args, codes);
                }
            }
            if (com.bumptech.glide.d_2.y(this.scheduleCodeApp)) {
                String[] codes = this.scheduleCodeApp.split("@@@");
                if (codes.length == 1) {
                    s = TextUtil.builderOf(s).append(" and PresentationData.scheduleCodeApp = ?").toString();
                    args.add(this.scheduleCodeApp);
                } else {
                    s = TextUtil.builderOf(s)
                            .append(" and PresentationData.scheduleCodeApp in ("
                                    + TextUtils.join(", ", Collections.nCopies(codes.length, "?")) + ") ")
                            .toString();
                    Collections.addAll(args, codes);
                }
            }
            List results = new ArrayList();
            try {
                // If the query fails, results stays empty and no presenters match.
                results = presenterRepository.getDao().queryRaw(s, args.toArray(new String[0])).getResults();
            } catch (SQLException e) {
            }
            // Each raw row is a String array whose first column is the presenter id.
            ArrayList presenterIds = new ArrayList<>(results.size());
            for (int i = 0; i < results.size(); i++) {
                presenterIds.add(((String[]) results.get(i))[0]);
            }
            PresentationFilter idFilter = new PresentationFilter();
            // The second query fetches the full rows for those ids, again applying the bookmark
            // filter, sorted by last name ignoring case.
            idFilter.putListParam("presenterID", presenterIds);
            if (this.bookmarkFilterOn) {
                idFilter.putParam("bookmarked", "1");
            }
            idFilter.orderBy = "PresenterLastName COLLATE NOCASE ";
            list = presenterRepository.findByFilter(idFilter);
        }

        boolean isSpeaker = this.boostPermissions.isSpeaker();

        // Typing "vip" in any case while the viewer passes isSpeaker selects the PosterCallbacks
        // filter; any other text, or null text, uses the BadgeManager filter, and either one
        // receives the whole list and the text.
        return (charSequence != null
                && "vip".equalsIgnoreCase(charSequence.toString())
                && isSpeaker ? new PosterCallbacks(18) : new BadgeManager(17))
                .filter(list, charSequence);
    }

    @Override
    public final List getSideIndexItems() {
        // Walks the stored presenters in order and records the index where each new first letter
        // starts, compared ignoring case: Adams, allen, Baker give A at 0 and B at 2. Every last
        // name needs at least one character, since substring(0, 1) throws on an empty string.
        List sortedCompanies = presenters;
        ArrayList sideIndexItems = new ArrayList();
        String compare = "";
        for (int i = 0; i < sortedCompanies.size(); i++) {

            String current = ((PresenterData) sortedCompanies
                    .get(i)).getLn().substring(0, 1)
                    .toUpperCase();
            if (!compare.equalsIgnoreCase(current)) {
                sideIndexItems.add(new LabeledValue(
                        current, i));

                compare = current;
            }

        }
        return sideIndexItems;
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return true;
    }

    @Override
    public final boolean supportsFilterText() {
        return true;
    }

    @Override
    public final boolean isSearchActivity() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemsFiltered(List list) {
        // Stored first, because getSideIndexItems and onItemClick read presenters rather than the
        // adapter.
        this.presenters = list;

        RowConfig rowConfig = syncAdapter.M();
        rowConfig.items = list;
        rowConfig.onItemClickListener = this;
        this.adapter = new RecyclerViewAdapter(this, rowConfig);
        this.getRecyclerView().setAdapter(adapter);

        this.sideIndexEnabled = true;

        String compare = "";

        // One label per row, in row order, flagged true where the letter changes: Adams, Allen,
        // Baker give (A, true), (A, false), (B, true). A letter that fails the check gets an empty
        // label and resets compare.
        List sectionLabels = new ArrayList(list.size());
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            PresenterData pd = (PresenterData) iterator
                    .next();
            String current = pd.getLn()
                    .substring(0, 1).toUpperCase();
            if (com.bumptech.glide.d_2.y(current)) {
                sectionLabels.add(new SectionLabel(current, !compare.equals(current)));
                compare = current;
            } else {
                sectionLabels.add(new SectionLabel("", !compare.equals(current)));
                compare = "";
            }

        }

        // headerDecoration is created in onCreate, so this must run after it.
        headerDecoration.sections = (sectionLabels);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenterRepository = new PresenterDataSource(
                this.getApplicationContext(), getConference());

        this.scheduleCode2 = this.getIntent()
                .getStringExtra("scheduleCode2");

        this.scheduleCode3 = this.getIntent()
                .getStringExtra("scheduleCode3");

        this.scheduleCodeApp = this.getIntent()
                .getStringExtra("scheduleCodeApp");

        this.syncAdapter = new b_2(
                (configInfo = EventScribeApplication.getConfigInfo()),
                new BoostRoleChecker(EventScribeApplication
                        .getAccountDetails().getRole(),
                        (configInfo = EventScribeApplication.getConfigInfo())
                                .getEventJson().getBoostSettings()),
                imageLoaderHelper, this.imageOptions, getConference(), 4);

        this.setLayoutManager(new LinearLayoutManager(this));
        // The sticky headers take their height from the recycler_header_height dimension; their
        // labels arrive later, from onItemsFiltered.
        this.headerDecoration = new StickyHeaderDecoration(
                this.getResources()
                        .getDimensionPixelSize(
                                R.dimen.recycler_header_height));
        this.getRecyclerView().addItemDecoration(
                this.headerDecoration);
        // filterItems reads this checker for its "vip" branch.
        this.boostPermissions = new BoostRoleChecker(EventScribeApplication
                .getAccountDetails().getRole(),
                (configInfo = EventScribeApplication.getConfigInfo())
                        .getEventJson().getBoostSettings());
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view,
                                  int position, long id) {
        // Only schedule codes that pass the check are forwarded, so the presentation search gets
        // the same restriction as this list.
        Bundle extras = new Bundle();
        if (com.bumptech.glide.d_2
                .y(this.scheduleCode2)) {
            extras.putString("scheduleCode2",
                    this.scheduleCode2);
        }
        if (com.bumptech.glide.d_2
                .y(this.scheduleCode3)) {
            extras.putString("scheduleCode3",
                    this.scheduleCode3);
        }
        if (com.bumptech.glide.d_2
                .y(this.scheduleCodeApp)) {
            extras.putString("scheduleCodeApp",
                    this.scheduleCodeApp);
        }
        // The position indexes presenters directly, as this list has no header row.
        extras.putString("presenterId",
                ((PresenterData) this.presenters
                        .get(position))
                        .getId());
        extras.putInt("searchOption", 8);

        AppNavigator.openPresentationSearchWithBundle(this, extras);
    }
}
