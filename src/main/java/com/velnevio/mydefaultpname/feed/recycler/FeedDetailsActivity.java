/*
 * Shows a single feed entry and its comments in a recycler list. onCreate sets the layout manager,
 * the database and user sources, the config, the feed settings and the toolbar colors. filterItems
 * loads the feed whose id arrives in the "FeedIdExtra" intent extra, splits its comment accounts
 * and comment text, and attaches the matching AppUser records. onItemsFiltered turns the first
 * item into a row config and a FeedRecyclerAdapter. FeedRefreshEvent posts through EventBus then
 * redraw that adapter, which stays null until onItemsFiltered has run.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.AppHelpers;

import app.feed.binding.FeedRefreshEvent;
import app.feed.binding.FeedRecyclerConfig;
import app.feed.binding.FeedUserBinder;
import app.feed.binding.UserClickListener;
import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;
import app.contact.ColorScheme;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import common.BaseFilter;

import org.greenrobot.eventbus.Subscribe;

import app.cache.ImageCache;

public class FeedDetailsActivity extends BaseRecyclerActivity<FeedData> {

    public DatabaseHelper databaseHelper;
    public AppUserDaoSource appUserService;
    public FeedSettings feedSettings;
    public ColorScheme toolbarStyle;
    /**
     * Display options built once in the constructor: EXIF orientation is honoured and images are
     * cached both on disk and in memory. The same instance goes to the user binder and to the row
     * presenter.
     */
    public final ImageCache imageOptions;
    /**
     * Stays null until onItemsFiltered assigns it, and dataChangedEvent dereferences it.
     */
    public FeedRecyclerAdapter adapter = null;

    public FeedDetailsActivity() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.cacheInMemory(true);
        ImageCache imageCache = new ImageCache();
        imageCache.options = optionsBuilder.build();
        this.imageOptions = imageCache;
    }

    @Override
    public final void setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, getConference());
    }

    /**
     * Runs for each FeedRecyclerEvent received from EventBus. It only rebinds the rows the adapter
     * already holds and does not call filterItems again.
     */
    @Subscribe
    public void dataChangedEvent(FeedRefreshEvent event) {
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<FeedData> filterItems(CharSequence charSequence) {
        // get the item we are supposed to be displaying
        FeedData feed = null;
        try {
            // The feed id is read as a String extra and used directly as the DAO key.
            feed = (FeedData) databaseHelper.getDao().queryForId(getIntent().getStringExtra("FeedIdExtra"));
        } catch (SQLException e) {
        }

        // Create PresentationFilters
        PresentationFilter filter = new PresentationFilter();
        // Comment accounts are comma separated. For example, "a1,b2,a1" gives ["a1","b2","a1"],
        // and duplicates are kept. The same list is stored on the feed and used as the accountID
        // filter values.
        final List<String> asList = Arrays.asList(feed.getCommentAccounts().split(","));
        feed.setCommentIds(asList);
        filter.putListParam("accountID", asList);
        final List<AppUser> appUsers = this.appUserService.v(filter);
        // Keyed by account id. If two returned users share an id, the later one overwrites the
        // earlier.
        HashMap<String, AppUser> hashMap = new HashMap<>(appUsers.size());
        for (int i = 0; i < appUsers.size(); ++i) {
            hashMap.put(appUsers.get(i).getAccountID(), appUsers.get(i));
        }

        feed.setAppUsersMap(hashMap); // holds AppUser for specified account id
        // For example, "Hi@@@Nice" becomes ["Hi","Nice"]. String.split drops trailing empty
        // pieces, so a text ending in "@@@" gives no empty last comment.
        feed.setComments(feed.getCommentText().split("@@@"));

        // Builds one entry per comment account, in comment order. With ["a1","b2"] and only a1
        // found, the result is [userA1, null]. A repeated account repeats the same user.
        ArrayList<AppUser> arrayList = new ArrayList<>(asList.size());
        for (int i = 0; i < asList.size(); ++i) {
            arrayList.add(hashMap.get(asList.get(i)));
        }

        feed.setAllAppUsers(arrayList);

        // The search text is ignored, which fits supportsFilterText returning false. The result
        // always holds exactly this one feed.
        ArrayList<FeedData> _items = new ArrayList<>();
        _items.add(feed);
        return _items;
    }

    @Override
    public final boolean supportsFilterText() {
        return false;
    }

    @Override
    public final boolean supportsBookmarkFilter() {
        return false;
    }

	@Override
	public final void onItemsFiltered(List<FeedData> items) {
        // Only the first item is bound, since filterItems always returns a single feed.
        FeedData data = items.get(0);
        ImageLoaderHelper imageLoader = imageLoaderHelper;
        // The binder gets the "safe" colors from the feed settings and the comment strings that
        // filterItems split out.
        final FeedUserBinder feedUserBinder = new FeedUserBinder(imageLoader, imageOptions, feedSettings.getSafeThumbnailBorderColor(), new UserClickListener(), feedSettings.getSafeCellMainTextColor(), feedSettings.getSafeCellSubTextColor(), data.getComments());
        final FeedRecyclerConfig config = new BaseFilter(this, feedSettings, imageLoader, imageOptions, toolbarStyle, getConference(), EventScribeApplication.getAccountDetails(), databaseHelper).buildFeedRowPresenter();
        config.items = items;
        config.currentFeed = data;
        // The row layout and the user binder are set after buildFeedRowPresenter, so they
        // overwrite whatever the presenter filled in.
        config.rowLayout = com.velnevio.avacme.R.layout.feed_details_row;
        config.userBinder = feedUserBinder;
        adapter = new FeedRecyclerAdapter(this, config);
        getRecyclerView().setAdapter(adapter);
	}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // nothing here yet
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutManager(new LinearLayoutManager(this));
        this.databaseHelper = new DatabaseHelper(getApplicationContext(), 9);
        this.appUserService = new AppUserDaoSource(getApplicationContext());
        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        this.configInfo = configInfo;
        this.feedSettings = this.configInfo.getEventJson().getFeedSettings();
        // The same foreground and toolbar background pair is then applied to the system bars,
        // which keeps the two visually consistent.
        this.toolbarStyle = new ColorScheme(configInfo.getNavigationForegroundColor(), this.feedSettings.getSafeCellToolbarBackgroundColor());
        AppHelpers.tintSystemBars(this, this.configInfo.getNavigationForegroundColor(), this.feedSettings.getSafeCellToolbarBackgroundColor());
    }
}
