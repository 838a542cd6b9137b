/*
 * Lists the conference's team members in a sectioned RecyclerView with a text filter and a
 * bookmark filter. When the data holds more than one member type, it also shows a footer of radio
 * buttons for choosing a type. The base class calls filterItems with the current text, and the
 * result arrives in onItemsFiltered. That method builds a fresh adapter, recomputes organization
 * headers for the shared StickyHeaderDecoration, and builds the type footer on the first call
 * only. Choosing a type stores it in teamMemberType and restarts filtering; tapping a row opens
 * TeamMemberDetailsActivity for the member at that position in teamMembers.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.conference.util.BadgeManager;
import ui.team.TeamMemberBookmarkBinder;
import ui.team.TeamMemberNameBinder;
import ui.team.TeamMemberPhotoBinder;
import app.bookmark.BookmarkClickListener;
import org.greenrobot.eventbus.EventBus;
import app.menu.DatabaseHelper;
import app.model.KeyHolder;
import filter.FilterConfig;
import filter.FilterFooterInflater;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.binding.RowConfig;
import app.binding.SectionLabel;
import app.binding.StickyHeaderDecoration;
import services.SyncedDataSource;
import app.sync.SyncDataStore;
import app.sync2.BoothSyncer;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeamMemberSearchActivity
    extends BaseRecyclerActivity<TeamMember>
    implements RadioGroup.OnCheckedChangeListener {
  public static final int DEFAULT_MODE = 0;
  /**
   * Stays null until a type is chosen; "All" is stored as an empty string, and filterItems adds
   * the type to the query only when d_2.y accepts it.
   */
  public String teamMemberType = null;
  /**
   * Holds the list last handed to onItemsFiltered, so an adapter click position indexes the same
   * row here.
   */
  public List teamMembers;
  public RecyclerViewAdapter adapter = null;
  public DatabaseHelper teamMemberRepository = null;
  /**
   * Lets the type footer be built only once, from the first filtered result, so later narrower
   * results neither rebuild nor shrink it.
   */
  public boolean firstLoad = true;
  public StickyHeaderDecoration headerDecoration = null;
  public final ImageCache imageConfig;

  /**
   * Sets image options with EXIF orientation and in-memory caching; they are shared by the photo
   * binder and the bookmark click listener for every row.
   */
  public TeamMemberSearchActivity() {
    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
    options.considerExifParams(true);
    options.cacheInMemory(true);
    this.imageConfig = new ImageCache();
    this.imageConfig.options = options.build();
  }

  @Override
  public final void setupViews() {
    conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, this.getConference());
    // Sets the action bar title to the configured team member label.
    conferenceMenu.c = (configInfo = EventScribeApplication.getConfigInfo()).getTeamMemberLabel();
    imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
        this.loadAppInfo(),
        new DatabaseHelper(this, 24),
        imageLoaderHelper,
        this.loadAnalyticsTracker()).build("People");
  }

  @Override
  public final boolean isSearchActivity() {
    return false;
  }

  @Override
  public final List filterItems(CharSequence filterText) {
    // Every query is limited to the current event; bookmarked=1 is added only while the bookmark
    // filter is on.
    PresentationFilter filter = new PresentationFilter();
    filter.putParam("appEventID", this.getConference().getEventId());
    if (bookmarkFilterOn) {
      filter.putParam("bookmarked", "1");
    }

    if (com.bumptech.glide.d_2.y(teamMemberType)) {
      filter.putParam("teamMemberType", teamMemberType);
    }

    // Organization leads this field list. onItemsFiltered opens a new header at each change of
    // organization, so one organization forms a single section only when its rows are adjacent.
    filter.addFieldValue("organization,lastName,firstName");
    List items = teamMemberRepository.query(filter);
    // Text filtering runs in memory over the query result, and only when filter text is given.
    if (filterText != null) {
      items = (new BadgeManager(28)).filter(items, filterText);
    }

    // Posts a downloading notice through EventBus when the result is empty and g_2.t returns false
    // for the teamMembersDownloaded key and this event id. A non-empty result posts nothing.
    if (items.size() == 0 && !g_2.t("teamMembersDownloaded",
        this.getConference().getEventId())) {
      EventBus.getDefault().post(new KeyHolder(this.getString(R.string.event_info_downloading)));
    }

    return items;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
    // Each radio button carries its member type as its String tag.
    teamMemberType = (String) radioButton.getTag();
    if (teamMemberType.equals("All")) {
      teamMemberType = "";
    }

    // Clears the text filter and restarts filtering with savedFilterText, so the list reflects the
    // new type at once.
    clearFilterText();
    startFilter(savedFilterText);
  }

  @Override
  public final boolean supportsFilterText() {
    return true;
  }

  @Override
  public final boolean supportsBookmarkFilter() {
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creates the repository shared by filterItems and by the bookmark data source built in
    // onItemsFiltered.
    teamMemberRepository = new DatabaseHelper(this.getApplicationContext(), 17);
    // Orientation 1 is vertical, and the layout is not reversed.
    this.setLayoutManager(new LinearLayoutManager(this, 1, false));
    // The decoration is added once here. onItemsFiltered only swaps its sections list, which must
    // hold one label per row in adapter order.
    this.headerDecoration = new StickyHeaderDecoration(this.getResources().getDimensionPixelSize(
        R.dimen.recycler_header_height));
    this.getRecyclerView().addItemDecoration(this.headerDecoration);
  }

  @Override
  public final void onItemsFiltered(List items) {
    teamMembers = items;
    Context applicationContext = this.getApplicationContext();
    Conference conference = this.getConference();
    SyncDataStore syncDataStore = new SyncDataStore(applicationContext, conference);
    Context applicationContext1 = this.getApplicationContext();
    DatabaseHelper databaseHelper = new DatabaseHelper(applicationContext1, 4);
    TeamMemberNameBinder nameBinder = new TeamMemberNameBinder();
    ImageLoaderHelper bookmarkImageHelper = imageLoaderHelper;
    DatabaseHelper repository = teamMemberRepository;
    AccountDetails details = EventScribeApplication.getAccountDetails();
    BoothSyncer syncer = new BoothSyncer(syncDataStore, databaseHelper, details);
    // Bookmark taps go through a listener backed by a SyncedDataSource, built over the team member
    // repository and a BoothSyncer. That syncer is made from the event's sync store, a second
    // DatabaseHelper and the account details.
    SyncedDataSource source = new SyncedDataSource(8, repository, syncer);
    ImageLoaderHelper photoImageHelper = imageLoaderHelper;
    ImageCache config = imageConfig;
    BookmarkClickListener listener = new BookmarkClickListener(source, photoImageHelper, config, this);
    TeamMemberBookmarkBinder bookmarkBinder = new TeamMemberBookmarkBinder();
    bookmarkBinder.imageLoader = bookmarkImageHelper;
    bookmarkBinder.clickListener = listener;
    TeamMemberPhotoBinder photoBinder = new TeamMemberPhotoBinder(photoImageHelper, config);
    // Each row uses team_member_search_row, with the name, bookmark and photo binders in the
    // primary, secondary and tertiary slots. The activity itself receives item clicks.
    RowConfig rowConfig = new RowConfig();
    rowConfig.items = items;
    rowConfig.primaryBinder = nameBinder;
    rowConfig.tertiaryBinder = photoBinder;
    rowConfig.onItemClickListener = this;
    rowConfig.layoutRes = R.layout.team_member_search_row;
    rowConfig.secondaryBinder = bookmarkBinder;
    // A new adapter is created on every filter pass instead of updating the previous one.
    adapter = new RecyclerViewAdapter(this, rowConfig);
    this.getRecyclerView().setAdapter(adapter);
    StickyHeaderDecoration decoration = this.headerDecoration;
    List<SectionLabel> labelList = new ArrayList(items.size());
    int size = items.size();
    String previousLetter = "";

    // a header is shown wherever the organization changes
    String letter;
    boolean newSection;
    // Adds one label per row. For organizations North, North, South that d_2.y accepts, the flags
    // come out true, false, true. A row that d_2.y rejects gets an empty label and resets
    // previousLetter to an empty string.
    for (int i = 0; i < size; ++i) {
      letter = ((TeamMember) items.get(i)).getOrganization();
      if (com.bumptech.glide.d_2.y(letter)) {
        newSection = !previousLetter.equals(letter);
        previousLetter = letter;
        labelList.add(new SectionLabel(letter, newSection));
      } else {
        newSection = !previousLetter.equals(letter);
        previousLetter = "";
        labelList.add(new SectionLabel("", newSection));
      }
    }

    decoration.sections = labelList;
    // Builds the type footer on the first result only.
    if (firstLoad) {
      firstLoad = false;
      letter = "All";
      // The LinkedHashMap keeps All first and collapses repeated types into one entry, with key
      // and label equal.
      AbstractMap<String, String> teamMemberTypeMap = new LinkedHashMap<>();
      teamMemberTypeMap.put(letter, letter);

      for (int i = 0; i < items.size(); ++i) {
        TeamMember teamMember = (TeamMember) items.get(i);
        if (com.bumptech.glide.d_2.y(teamMember.getTeamMemberType())) {
          teamMemberTypeMap.put(teamMember.getTeamMemberType(), teamMember.getTeamMemberType());
        }
      }

      // With only All present there is nothing to choose, so no footer is attached.
      if (teamMemberTypeMap.size() > 1) {
        FilterConfig config1 = new FilterConfig(this);
        // Footer styling reads the home screen version and the navigation colors; radio changes
        // come back to onCheckedChanged.
        config1.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        config1.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        config1.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
        config1.checkedListener = this;
        config1.footerView = this.findViewById(R.id.holder);
        config1.container = (ViewGroup) this.findViewById(R.id.default_search_layout);
        config1.options = teamMemberTypeMap;
        (new FilterFooterInflater(config1)).attachFooter();
      }
    }

  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // teamMembers holds the rows of the current adapter, so the position selects the tapped
    // member, whose id is passed as teamMemberId.
    String id1 = ((TeamMember) teamMembers.get(position)).getTeamMemberId();
    Intent intent = new Intent(this, TeamMemberDetailsActivity.class);
    intent.putExtra("teamMemberId", id1);
    startActivity(intent);
  }
}
