/*
 * Shows one of several poster browse lists, chosen by the "menuId" intent extra: 3 is the
 * top-level menu, 11 lists tracks, 18 sessions, 20 topics and 86 the distinct values of a column
 * named by the "field" extra. onCreate reads labels, the build-code filter and menuId, then sets
 * colors and a sticky header decoration. filterItems rebuilds the shared items list for the
 * current menu and returns that list. onItemsFiltered builds letter sections and a fresh adapter.
 * onItemClick maps a clicked position back into items and opens either poster search with a
 * searchOption or this screen again with another menuId.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import app.menu.DatabaseHelper;
import search.UrlRequestOptions;
import taskrows.StringResources;
import app.navigation.AppNavigator;
import app.binding.ColoredTextBinder;
import app.binding.LabeledValue;
import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import app.binding.TwoLineTextBinder;
import app.dispatch.ValueUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are plain strings, which serve both as the displayed text and as the value passed on when a
 * row is clicked.
 */
public class PosterMenuActivity extends BaseRecyclerActivity<String> {

    /**
     * Set from the "menuId" extra in onCreate and read by every switch below; a value not handled
     * in filterItems gives an empty list.
     */
    public int menuId = 0;
    /**
     * Cleared and refilled by each filterItems call and returned as the result itself, so click
     * positions and side-index positions both refer to this list.
     */
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * Recreated empty in onResume; in menu 18 it is filled alongside items, so a clicked position
     * picks the matching session name.
     */
    public ArrayList<String> sessionNames = null;

    public StringResources labels = null;

    @BindView(R.id.default_search_layout) View rootView;

    /**
     * Used for filterByText, which narrows query results by the search text in menus 11 and 20.
     */
    public final UrlRequestOptions dataLoader = new UrlRequestOptions(16);
    public String posterHnLabel = null;
    public String topicLabel = null;
    public String dateTimeLabel = null;
    public RecyclerViewAdapter adapter = null;
    public DatabaseHelper dataService = null;
    /**
     * Optional build codes joined by "@@@", taken from the intent and passed on to every screen
     * this menu opens.
     */
    public String buildCodeFilter = null;
    public String presenterLabel = null;
    public int headerBackgroundColor;
    public int headerTextColor;
    public int cellTextColor;
    /**
     * Starts with an empty section list; only menus 11 and 86 replace it in onItemsFiltered.
     */
    public StickyHeaderDecoration headerDecoration = null;

    /**
     * Shared by menus 18, 11 and 20, which differ only in the column name given here; the filter
     * is scoped to the account's current event through "appEventID".
     */
    public static PresentationFilter createSearchParams(String columnName) {
        PresentationFilter searchParams = new PresentationFilter();
        searchParams.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        searchParams.addScheduleCodes(columnName);
        searchParams.addFieldValue(columnName);
        searchParams.putSessionParam(columnName, "");
        searchParams.multiField = true;
        return searchParams;
    }

    @Override
    public final void setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
        imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Posters");
    }

    /**
     * charSequenceSearch is applied only in menus 11, 20 and 86; menus 3 and 18 ignore it.
     */
    @Override
    public final List<String> filterItems(CharSequence charSequenceSearch) {

        // Clearing first makes each call start from scratch; without it, repeated filtering would
        // keep appending the same entries.
        items.clear();

        PresentationFilter searchParams;
        switch (this.menuId) {
            case 18:
                // Each session name is added to both items and sessionNames at the same time,
                // which keeps the two lists aligned by position for onItemClick.
                searchParams = PosterMenuActivity.createSearchParams("session");
                this.applyBuildCodeFilter(searchParams);
                for (final PosterData posterData : (List<PosterData>) dataService.query(searchParams)) {
                    items.add(posterData.getPosterSessionName());
                    this.sessionNames.add(posterData.getPosterSessionName());
                }
                break;
            case 11:
                // Tracks are narrowed by the search text, split on "@@@" into tags, de-duplicated
                // and sorted. Only the first letter of the whole track string is raised, so
                // "oncology@@@cardio" yields "Oncology" and "cardio". tags.contains compares
                // exactly, so "cardio" and "Cardio" both stay.
                searchParams = PosterMenuActivity.createSearchParams("track");
                this.applyBuildCodeFilter(searchParams);
                final ArrayList<String> tags = new ArrayList<>();
                for (final PosterData posterData2 : (List<PosterData>) dataLoader.filterByText(dataService.query(searchParams), charSequenceSearch)) {
                    String posterTrack = posterData2.getPosterTrack();
                    if (posterTrack != null && !posterTrack.isEmpty()) {
                        // Only the first letter is upper-cased, so "oncology" becomes "Oncology".
                        // An empty track is skipped here, because substring(0, 1) needs at least
                        // one character.
                        posterTrack = posterTrack.substring(0, 1).toUpperCase() + posterTrack.substring(1);
                    }
                    if (com.bumptech.glide.d_2.y(posterTrack)) {
                        for (final String str2 : posterTrack.split("@@@")) {
                            if (!tags.contains(str2)) {
                                tags.add(str2);
                            }
                        }
                    }
                }
                // Natural String order puts upper-case initials before lower-case ones, so
                // ["cardio", "Cardio", "Oncology"] sorts to ["Cardio", "Oncology", "cardio"].
                Collections.sort(tags);
                items.addAll(tags);
                break;
            // Each top-level entry appears only when its config flag is on, except the title
            // entry, which is always added. onItemClick matches the clicked text against these
            // same labels, so an entry's label here and its click branch there must stay in step.
            case 3: {
                if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterHN()) {
                    items.add(this.posterHnLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowsebyDateTime()) {
                    items.add(this.dateTimeLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPosterDay()) {
                    items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterDay());
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterTracks()) {
                    items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTrack());
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowsebyTopic()) {
                    items.add(this.topicLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPosterNumber()) {
                    items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterNumber());
                }
                items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTitle());
                if ((configInfo = EventScribeApplication.getConfigInfo()).showBrowseByPosterPresenter()) {
                    items.add(this.presenterLabel);
                }
                if ((configInfo = EventScribeApplication.getConfigInfo()).showPosterFavs()) {
                    items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterBookmarked());
                }
                // The downloaded entry needs both showDownloadedPosters and the check on the
                // poster-images setting to pass.
                if ((configInfo = EventScribeApplication.getConfigInfo()).showDownloadedPosters() && com.bumptech.glide.d_2.x((configInfo = EventScribeApplication.getConfigInfo()).getShowPosterImages())) {
                    items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterDwonloaded());
                }
                if (com.bumptech.glide.d_2.x((configInfo = EventScribeApplication.getConfigInfo()).getShowPosterSessions())) {
                    items.add((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterSession());
                }
                break;
            }
            // Topics keep query order, with no sorting or de-duplication, and the HTML apostrophe
            // entity is turned back into a plain apostrophe before display.
            case 20:
                searchParams = PosterMenuActivity.createSearchParams("topic");
                this.applyBuildCodeFilter(searchParams);
                List<PosterData> posterDataList = dataLoader.filterByText(dataService.query(searchParams), charSequenceSearch);
                for (final PosterData posterData3 : posterDataList) {
                    items.add(posterData3.getTopic().replace("&#39;", "'"));
                }
                break;
            // Lists the distinct non-null values of the column named by the "field" extra for this
            // event, optionally limited to the given build codes, then filtered by the search
            // text.
            case 86:
                final DatabaseHelper dataService = this.dataService;
                final String field2 = getIntent().getStringExtra("field");
                final String schedCodeFilter = this.buildCodeFilter;
                final Conference conference = getConference();
                final StringBuilder str3 = new StringBuilder();
                final StringBuilder schedCodeIn = new StringBuilder();
                final List<String> queryArgs = new ArrayList<>();
                // For a filter "A@@@B" this builds " and buildCodeFilter in (?, ?) " with
                // queryArgs ["A", "B"]. noneIn marks the first placeholder, so commas go only
                // between placeholders.
                if (com.bumptech.glide.d_2.y(schedCodeFilter)) {
                    final String[] split = schedCodeFilter.split("@@@");
                    int noneIn = 1;
                    schedCodeIn.append(" and buildCodeFilter in (");
                    int n = 0;
                    while (n < split.length) {
                        if (noneIn == 0) {
                            schedCodeIn.append(", ");
                        }
                        // the filter values are bound as query arguments
                        schedCodeIn.append("?");
                        queryArgs.add(split[n]);
                        ++n;
                        noneIn = 0;
                    }
                    schedCodeIn.append(") ");
                }
                str3.append(schedCodeIn.toString());
                final String eventId = conference.getEventId();
                final String schedCodeInString = str3.toString();
                // The column name comes from the intent, so it is quoted as an identifier before
                // it is placed in the query text three times.
                final String fieldColumn = PosterMenuActivity.quoteIdentifier(field2);
                // The query selects the distinct values of the quoted column for this event where
                // the column is not null, adds the build-code clause, and orders by the column.
                StringBuilder sbQuery = ValueUtils.concatFiveStrings("select distinct ", fieldColumn, " from PosterData where appEventID = ", eventId, " and ");
                sbQuery.append(fieldColumn);
                sbQuery.append(" is not null ");
                sbQuery.append(schedCodeInString);
                sbQuery.append("order by ");
                sbQuery.append(fieldColumn);
                String theQuery = sbQuery.toString();
                List<String> fieldValues;
                try {
                    // Each raw row holds one column, the selected value, taken from row[0]. A
                    // SQLException leaves an empty list, so the screen shows no rows instead of
                    // failing.
                    List<String[]> fieldList = dataService.dao.queryRaw(theQuery, queryArgs.toArray(new String[0])).getResults();
                    ArrayList<String> values = new ArrayList<>(fieldList.size());
                    fieldValues = values;
                    for (String[] row : fieldList) {
                        values.add(row[0]);
                    }
                    Collections.sort(fieldValues);
                } catch (SQLException localSqlException) {
                    fieldValues = Collections.emptyList();
                }

                // A value is kept only if it passes the check, is not blank after trimming, and
                // contains the search text ignoring case whenever search text is given; a search
                // of "onc" keeps "Oncology" and drops "Cardio".
                for (String localString : fieldValues) {
                    if ((com.bumptech.glide.d_2.y(localString)) && (!localString.trim().equals("")) && (TextUtils.isEmpty(charSequenceSearch) || localString.toLowerCase().contains(charSequenceSearch.toString().toLowerCase()))) {
                        items.add(localString);
                    }
                }
                // A case-insensitive re-sort places "apple" before "Banana". The side index and
                // letter headers group rows by first letter in this order.
                Collections.sort(this.items, String.CASE_INSENSITIVE_ORDER);
                break;
        }
        return items;
    }

    /**
     * Labels, buildCodeFilter and menuId are set before super.onCreate, so they are already in
     * place for any callback the base class makes during its own setup.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        dataService = new DatabaseHelper(getApplicationContext(), 11);
        labels = new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
        (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPosterSettings();
        // These four label texts are added as menu-3 entries and are also compared against the
        // clicked text in onItemClick.
        this.presenterLabel = labels.getLabel(17);
        this.posterHnLabel = labels.getLabel(33);
        this.topicLabel = labels.getLabel(34);
        this.dateTimeLabel = labels.getLabel(35);
        this.buildCodeFilter = this.getIntent().getStringExtra("buildCodeFilter");
        // Without a "menuId" extra, the top-level menu 3 is shown.
        this.menuId = this.getIntent().getIntExtra("menuId", 3);
        super.onCreate(savedInstanceState);
        this.setLayoutManager(new LinearLayoutManager(this));
        PosterSettings posterSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPosterSettings();

        // rootView is bound during super.onCreate, so the poster background color can only be
        // applied after that call.
        this.rootView.setBackground(new ColorDrawable(posterSettings.getBackgroundColor()));
        this.headerBackgroundColor = posterSettings.getHeaderBackgroundColor();
        this.headerTextColor = posterSettings.getHeaderTextColor();
        this.cellTextColor = posterSettings.getCellTextColor();
        this.setFilterTextColor(posterSettings.getForegroundColor());
        final int indexForegroundColor = posterSettings.getIndexForegroundColor();
        final int indexBackgroundColor = posterSettings.getIndexBackgroundColor();
        // The index colors are stored in the base class's side-index fields for the letter index
        // shown in menus 11 and 86.
        this.sideIndexTextColor = indexForegroundColor;
        this.sideIndexBackgroundColor = indexBackgroundColor;

        // The header height comes from a dimension resource. The sections list stays empty until
        // onItemsFiltered fills it for the menus that group rows by letter.
        final int height = this.getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        this.headerDecoration = new StickyHeaderDecoration(height, this.headerBackgroundColor, this.headerTextColor, true);
        this.headerDecoration.sections = Collections.emptyList();
        this.getRecyclerView().addItemDecoration(this.headerDecoration);
    }

    /**
     * sessionNames is recreated before super.onResume, so menu 18 starts pairing names with
     * positions from an empty list.
     */
    @Override
    public final void onResume() {
        sessionNames = new ArrayList<>();
        super.onResume();
    }

    /**
     * Only menus 11, 20 and 86 apply search text in filterItems, so only they accept it.
     */
    @Override
    public final boolean supportsFilterText() {
        switch (this.menuId) {
            default: {
                return false;
            }
            case 11:
            case 20:
            case 86:
                return true;
        }
    }

    /**
     * Records the position of the first row for each new upper-cased first letter; ["apple",
     * "Avocado", "banana"] gives A at 0 and B at 2. It relies on items being sorted so that equal
     * letters are adjacent. The outer loop body runs only once.
     */
    @Override
    public final List getSideIndexItems() {
        final ArrayList<LabeledValue> sideIndexes = new ArrayList<>();
        String firstCharPrev = "";
        int n = 0;
        while (true) {
            while (n < items.size()) {
                final String firstChar = items.get(n).substring(0, 1).toUpperCase();
                if (!firstCharPrev.equalsIgnoreCase(firstChar)) {
                    sideIndexes.add(new LabeledValue(firstChar, n));
                    firstCharPrev = firstChar;
                }
                ++n;
            }
            break;
        }
        return sideIndexes;
    }

    /**
     * Menus 86 and 11 get a side index and letter headers; every other menu disables the index and
     * leaves the header sections unchanged.
     */
    @Override
    public final void onItemsFiltered(final List items) {
        switch (this.menuId) {
            default: {
                this.sideIndexEnabled = false;
                break;
            }
            case 86:
            case 11: {
                this.sideIndexEnabled = true;
                final StickyHeaderDecoration decoration = this.headerDecoration;
                final ArrayList<SectionLabel> sections = new ArrayList<>(items.size());
                String firstCharPrev = "";
                // Each row gets a SectionLabel holding its upper-cased first letter and whether it
                // starts a new group, so ["Apple", "Avocado", "Bean"] gives (A, true), (A, false),
                // (B, true). A letter that fails the check gets an empty label and resets the
                // previous letter.
                for (int size = items.size(), i = 0; i < size; ++i) {
                    final String firstChar = ((String) items.get(i)).substring(0, 1).toUpperCase();
                    if (com.bumptech.glide.d_2.y(firstChar)) {
                        sections.add(new SectionLabel(firstChar, !firstCharPrev.equals(firstChar)));
                        firstCharPrev = firstChar;
                    }
                    else {
                        sections.add(new SectionLabel("", !firstCharPrev.equals(firstChar)));
                        firstCharPrev = "";
                    }
                }
                decoration.sections = sections;
                break;
            }
        }
        // A new adapter is built on every filter pass, with row text in the cell color. Clicks
        // come back to onItemClick through this activity.
        final ColoredTextBinder binder = new ColoredTextBinder(new TwoLineTextBinder(), this.cellTextColor);
        final RowConfig config = new RowConfig();
        config.items = items;
        config.primaryBinder = binder;
        config.layoutRes = R.layout.recycler_title_row;
        config.onItemClickListener = this;
        this.adapter = new RecyclerViewAdapter(this, config);
        this.getRecyclerView().setAdapter(this.adapter);
    }

    /**
     * Only the track and field-value menus are treated as search screens.
     */
    @Override
    public final boolean isSearchActivity() {
        return this.menuId == 11 || this.menuId == 86;
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return false;
    }

    /**
     * n is a position in items. Every branch that navigates passes buildCodeFilter on, either in
     * the search bundle or in the values map for another poster menu.
     */
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        final String clicked = this.items.get(n);
        switch (this.menuId) {
            case 11: {
                final Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 3);
                bundle.putString("buildCodeFilter", this.buildCodeFilter);
                bundle.putString("posterTrack", clicked);
                AppNavigator.openPosterSearchWithBundle(this, bundle);
                break;
            }
            case 18: {
                // The session name is read from sessionNames at the clicked position. The "All
                // Posters" entry opens search option 2 instead of a single-session search.
                final String name = this.sessionNames.get(n);
                if (name.equals("All Posters")) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("searchOption", 2);
                    bundle.putString("buildCodeFilter", this.buildCodeFilter);
                    bundle.putString(null, null);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                final Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 8);
                bundle.putString("buildCodeFilter", this.buildCodeFilter);
                bundle.putString("posterSession", name);
                AppNavigator.openPosterSearchWithBundle(this, bundle);
                break;
            }
            case 3: {
                final Bundle bundle = new Bundle();
                bundle.putString("buildCodeFilter", this.buildCodeFilter);
                final HashMap values = new HashMap<>();
                values.put("buildCodeFilter", this.buildCodeFilter);
                // Labels are tested in a fixed order and the first equal one wins, so if two
                // entries share the same text, both lead to the earlier branch.
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTitle())) {
                    bundle.putInt("searchOption", 1);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterDay())) {
                    bundle.putInt("searchOption", 7);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterNumber())) {
                    bundle.putInt("searchOption", 2);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelBrowseByPosterSession())) {
                    // The session, track and topic entries open this screen again as menus 18, 11
                    // and 20; the other entries open poster search.
                    AppNavigator.openPosterMenu(this, 18, values);
                    break;
                }
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterTrack())) {
                    AppNavigator.openPosterMenu(this, 11, values);
                    break;
                }
                if (clicked.equals(this.presenterLabel)) {
                    bundle.putInt("searchOption", 4);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterBookmarked())) {
                    bundle.putInt("searchOption", 5);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals((configInfo = EventScribeApplication.getConfigInfo()).getLabelPosterDwonloaded())) {
                    bundle.putInt("searchOption", 6);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals(this.posterHnLabel)) {
                    bundle.putInt("searchOption", 9);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                if (clicked.equals(this.topicLabel)) {
                    AppNavigator.openPosterMenu(this, 20, values);
                    break;
                }
                if (clicked.equals(this.dateTimeLabel)) {
                    bundle.putInt("searchOption", 11);
                    AppNavigator.openPosterSearchWithBundle(this, bundle);
                    break;
                }
                break;
            }
            case 20: {
                final Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 10);
                bundle.putString("buildCodeFilter", this.buildCodeFilter);
                bundle.putString("topic", clicked);
                AppNavigator.openPosterSearchWithBundle(this, bundle);
                break;
            }
            case 86: {
                final Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 15);
                bundle.putString("buildCodeFilter", this.buildCodeFilter);
                bundle.putString("fieldExtra", clicked);
                // The column name travels with the chosen value, so the search screen knows which
                // column "fieldExtra" belongs to.
                bundle.putString("fieldColExtra", getIntent().getStringExtra("field"));
                AppNavigator.openPosterSearchWithBundle(this, bundle);
                break;
            }
        }
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, following SQL identifier
     * quoting; my"col becomes "my""col". A null name becomes the quoted text null through
     * String.valueOf.
     */
    private static String quoteIdentifier(final String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    public final void applyBuildCodeFilter(final PresentationFilter presentationFilter) {
        if (com.bumptech.glide.d_2.y(this.buildCodeFilter)) {
            presentationFilter.putListParam("buildCodeFilter", Arrays.asList(this.buildCodeFilter.split("@@@")));
        }
    }

}
