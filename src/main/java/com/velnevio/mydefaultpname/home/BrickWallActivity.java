/*
 * Shows an event's home screen as a table of grid tiles inside a scroll view, with an optional
 * sticky banner and secondary and tertiary icon menus. onCreate binds the layout and starts
 * GridLoadTask, which loads the grid through loadHomeScreenGrid off the main thread and then calls
 * populateSecondaryMenu and bindHomeScreenGrid. The grid kept in homeScreenGrid lets onResume and
 * BrickWallRefresher rebuild the menus, and event-bus refreshes repeat the load-and-bind path on
 * the UI thread. Subscriptions started in onStart are collected in disposables until onDestroy.
 * The id of the last chosen banner lives in the static n_2.n, so the next bind can avoid showing
 * it again.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.BaseStore;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.ui.BatchSaveTask;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.chat.VelmeLorFunction;
import com.velnevio.mydefaultpname.container.ContainerTarget;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.presentations.PresentationConsumer;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerSettings;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.menu3.ActionState;
import app.menu3.TextUtil;
import banners.StickyBannerClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import app.menu.DatabaseHelper;
import app.di.ViewModelFactory;
import support.AccountFingerprintUtil;
import app.home.HomeGridLayout;
import util.FloatUtils;
import app.home.listeners.BannerRefreshEvent;
import app.home.listeners.GridDatabaseHelper;
import app.home.listeners.JanusRefreshEvent;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.schedule.SecondaryMenuParams;
import model.AdViewEvent;
import app.model.IndexValue;
import app.navigation.AppNavigator;
import tasks.EventTask;
import app.webview2.TaggedHolder;
import app.webview2.AccountUpdaterWorkRequestBuilder;
import app.webview2.AnalyticsTracker;
import app.ui.style.ViewUtils;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import io.getstream.chat.android.offline.repository.domain.message.internal.n_2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;


import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BrickWallActivity extends BaseActivity {
    public static final int NO_BANNER_ID = 0;

    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.brickwall)
    TableLayout brickwall;
    @BindView(R.id.full_view)
    View fullView;
    @BindView(R.id.secondary_menu)
    RelativeLayout secondaryMenuLayout = null;
    @BindView(R.id.secondary_menu_background_iv)
    ImageView secondaryMenuBackground;
    @BindView(R.id.secondary_menu_icons)
    LinearLayout secondaryMenuIconLayout = null;
    @BindView(R.id.brickwall_scroller)
    ScrollView scrollView;
    /**
     * Replaced on every bindHomeScreenGrid call with a layout built from the current grid, the
     * role tiles, the scroll view and analytics.
     */
    public HomeGridLayout brickWallLayout = null;
    /**
     * Set only by populateSecondaryMenu when the grid is non-null and does not hide its menu;
     * onResume and BrickWallRefresher read it to rebuild that menu.
     */
    public HomeScreenGrid homeScreenGrid;
    /**
     * Filled in onCreate and passed to the grid layout, the tile action holder and the sticky
     * banner helper, so it must be set before any bind.
     */
    public AnalyticsTracker analytics = null;
    @BindView(R.id.sticky_banner_iv)
    ImageView stickyBanner;
    @BindView(R.id.tertiary_menu)
    RelativeLayout tertiaryMenuLayout;
    @BindView(R.id.tertiary_menu_background_iv)
    ImageView tertiaryMenuBackground;
    @BindView(R.id.tertiary_menu_icons)
    LinearLayout tertiaryMenuIconLayout;
    
    /**
     * Holds the Disposable of each onStart subscription; onDestroy disposes every entry.
     */
    public final ArrayList disposables = new ArrayList();
    public ViewModelFactory toolbarHost;

    /**
     * Builds a filter from the current event id and the grid type "Brickwall" and passes it to
     * GridDatabaseHelper, casting the result to HomeScreenGrid. GridLoadTask calls this on a
     * background thread, while BrickWallRefresher calls it on the UI thread.
     */
    public static HomeScreenGrid loadHomeScreenGrid(BrickWallActivity activity) {
        BaseStore gridHelper = new GridDatabaseHelper(activity.getApplicationContext());
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", activity.getConference().getEventId());
        filter.putParam("gridType", "Brickwall");

        return (HomeScreenGrid)gridHelper.i(filter);
    }

    /**
     * Fills the brickwall table with tiles and shows at most one sticky banner. A null grid does
     * not bind anything and instead starts data retrieval with request code 23 and the event id.
     */
    public static void bindHomeScreenGrid(BrickWallActivity activity, HomeScreenGrid homeScreenGrid) {
        List roleTiles;
        AnalyticsTracker analyticsTracker;
        StickyBanner stickyBannerObject = null;
        if (homeScreenGrid == null) {
            AppNavigator.startDataRetrieval(23, activity.getConference().getEventId());
            return;
        }

        // When no account details exist the layout gets an empty list rather than null.
        roleTiles = new ArrayList();

        if (EventScribeApplication.getAccountDetails() != null) {
            roleTiles = EventScribeApplication.getAccountDetails().getRoleTiles();
        }
        
        activity.brickWallLayout = new HomeGridLayout(activity, homeScreenGrid, roleTiles, activity.scrollView, activity.analytics);

        HomeGridLayout homeGridLayout = activity.brickWallLayout;
        HomeScreenGrid homeScreenGrid2 = homeScreenGrid;
        // The grid's background goes onto the scroll view that surrounds the table, not onto the
        // table itself.
        homeGridLayout.applyBackground(activity.scrollView);

        // Populates the table with tiles. This argument list also refreshes activity.configInfo
        // from the application as a side effect.
        activity.brickWallLayout.populateGrid(activity.brickwall, activity.getConference(), new TaggedHolder(11, EventScribeApplication.getAccountDetails().getAccountAccessLevel(),
                new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(activity, new AccountUpdaterWorkRequestBuilder(activity.getConference()), 
                        EventScribeApplication.getAccountDetails(), activity.analytics, activity.configInfo = EventScribeApplication.getConfigInfo(), 9)));

        // All banner work is skipped when the grid has no sticky banners, and in that case this
        // method leaves the banner view unchanged.
        if (homeScreenGrid2.getStickyBanners() != null) {
            StickyBanners stickyBanners = homeScreenGrid2.getStickyBanners();
            ImageLoaderHelper imageLoaderHelper = activity.imageLoaderHelper;
            String imageBaseUrl = homeScreenGrid2.getImageBaseUrl();
            AccountDetails accountDetails2 = EventScribeApplication.getAccountDetails();
            AnalyticsTracker analyticsTracker2 = activity.analytics;
            StickyBannerSettings stickyBannerSettings = stickyBanners.getSettings();
            n_2 stickyBannerHelper = new n_2();

            // Banner images are scaled exactly, follow EXIF orientation and are cached on disk.
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            displayOptions.imageScaleType(ImageScaleType.EXACTLY);
            displayOptions.considerExifParams(true);
            displayOptions.cacheOnDisk(true);
            ImageCache imageCache = new ImageCache();
            imageCache.options = displayOptions.build();

            // The helper carries the image options, activity, loader, account, analytics, base URL
            // and settings. The click listener and the image load read these later.
            stickyBannerHelper.m = imageCache;
            stickyBannerHelper.b = activity;
            stickyBannerHelper.h = imageLoaderHelper;
            stickyBannerHelper.c = accountDetails2;
            stickyBannerHelper.e = analyticsTracker2;

            // Guarantees one slash between the base and the image name; for example, a base of
            // "banners" becomes "banners/", while "banners/" is kept as it is.
            stickyBannerHelper.j = !imageBaseUrl.endsWith("/") ? imageBaseUrl + "/" : imageBaseUrl;

            stickyBannerHelper.f = stickyBannerSettings;
            ImageView imageView = activity.stickyBanner;
            TableLayout tableLayout = activity.brickwall;
            Collection bannerCollection = stickyBanners.getBannerCollection();
            StickyBannerSettings bannerSettings = (StickyBannerSettings) stickyBannerHelper.f;

            // A null or empty collection leaves stickyBannerObject null, so nothing is shown.
            if (bannerCollection == null || bannerCollection.size() == 0) {
                stickyBannerObject = null;
            }
            else {
                // Keep banners that are inside their sunrise/sunset window, or that have no window
                DateFormat dateFormat = new SimpleDateFormat("M/d/yyyy hh:mm a", Locale.US);
                ArrayList validBanners = new ArrayList();

                Iterator bannerIterator = bannerCollection.iterator();

                while (bannerIterator.hasNext()) {
                    StickyBanner currentBanner = (StickyBanner) bannerIterator.next();

                    // The window applies only when both dates are present and the feature is
                    // enabled. A banner that lacks either date, and every banner when the feature
                    // is off, is kept unconditionally.
                    if (currentBanner.getSunrise() != null && currentBanner.getSunset() != null && bannerSettings.isSunriseSunsetEnabled()) {
                        try {
                            Date currentDate = new Date();
                            Date sunriseDate = dateFormat.parse(currentBanner.getSunrise());
                            Date sunsetDate = dateFormat.parse(currentBanner.getSunset());

                            // If current date is greater than sunrise date AND current date is less than sunset date
                            if (sunriseDate.before(currentDate) && sunsetDate.after(currentDate) && bannerSettings.isSunriseSunsetEnabled()) {
                                validBanners.add(currentBanner);
                            }
                        }
                        catch (ParseException e) {
                            // A date that fails to parse is only logged; the banner is never
                            // added, so it cannot be shown.
                            e.printStackTrace();
                        }
                    }
                    else {
                        validBanners.add(currentBanner);
                    }
                }

                // A single surviving banner is taken even if it was the last one shown, because
                // the exclusion only applies on the weighted path.
                if (validBanners.size() == 1) {
                    Iterator it = validBanners.iterator();
                    
                    while (it.hasNext()) {
                        stickyBannerObject = (StickyBanner) it.next();
                    }
                } else {
                    // Adds up the chance multipliers of every valid banner except the one whose
                    // internal id equals n_2.n.
                    float totalMult = 0F;

                    Iterator bannerIt = validBanners.iterator();

                    while (bannerIt.hasNext()) {
                        StickyBanner currentBanner = (StickyBanner) bannerIt.next();

                        if (currentBanner.getInternalId() != n_2.n) {
                            totalMult += currentBanner.getChanceMult();
                        }
                    }

                    // A random value scaled by the total chance multiplier picks a sticky banner,
                    // skipping the banner that was shown last.
                    float rand = FloatUtils.interpolate(totalMult, 0.0f, new Random().nextFloat(), 0.0f);
                    float sum = 0.0f;

                    // Walks the banners in the same order with a running sum. The first
                    // non-excluded banner whose cumulative total exceeds rand wins, and the null
                    // check stops later banners from replacing it. With multipliers 1 and 3 and a
                    // rand of 2.5, the sums are 1 and then 4, so the second banner is chosen.
                    stickyBannerObject = null;

                    bannerIterator = validBanners.iterator();

                    while (bannerIterator.hasNext()) {
                        StickyBanner currentBanner = (StickyBanner) bannerIterator.next();

                        if (currentBanner.getInternalId() != n_2.n) {
                            sum += currentBanner.getChanceMult();

                            if (rand < sum && stickyBannerObject == null) {
                                stickyBannerObject = currentBanner;
                            }
                        }
                    }

                    // Remembers the choice so the next multi-banner bind skips it. If nothing is
                    // chosen, as with zero valid banners where the total is 0, the previous id
                    // stays.
                    if (stickyBannerObject != null) {
                        n_2.n = stickyBannerObject.getInternalId();
                    }
                }
            }

            StickyBanner stickyBanner2 = stickyBannerObject;

            if (stickyBanner2 != null) {
                // The check on the activity decides the variant: the landscape image when it
                // returns true, otherwise the portrait image.
                String image = com.bumptech.glide.c_2.u((BrickWallActivity) stickyBannerHelper.b) ? stickyBanner2.getLandImage() : stickyBanner2.getPortImage();

                // Only positive ids are reported as viewed, so NO_BANNER_ID (0) and negative ids
                // are never tracked.
                if (stickyBanner2.getId() > 0) {
                    analyticsTracker = (AnalyticsTracker) stickyBannerHelper.e;
                    analyticsTracker.track("" + stickyBanner2.getId(), "ItemViewed");
                }

                imageView.setAlpha(stickyBanner2.getOpacity());
                imageView.setContentDescription(stickyBanner2.getAccessibilityLabel());
                // The image-load listener is handed the brickwall table, so the table can be
                // adjusted once the banner image loads.
                coil.request.StickyBannerPaddingListener imageLoadingListener = new coil.request.StickyBannerPaddingListener(tableLayout);

                imageView.setOnClickListener(new StickyBannerClickListener(stickyBannerHelper, stickyBanner2, imageView));
                ((ImageLoaderHelper)stickyBannerHelper.h).displayImageWithOptionsAndListener(imageView, TextUtil.appendStrings(new StringBuilder(), (String) stickyBannerHelper.j, image), (ImageCache)stickyBannerHelper.m, imageLoadingListener);
            }
        }
    }

    /**
     * Either collapses the secondary menu to zero height or builds it from the menus JSON in the
     * app config. An early return for a null or hidden grid leaves homeScreenGrid holding any
     * earlier grid.
     */
    public final void populateSecondaryMenu(HomeScreenGrid homeScreenGrid) {
        if (homeScreenGrid == null || homeScreenGrid.hideSecondaryMenu()) {
            ViewUtils.setHeight(0, this.secondaryMenuLayout);
            return;
        }

        this.homeScreenGrid = homeScreenGrid;
        // The menu's action state carries the conference, account, analytics, the conference's
        // Facebook URL and the config's Twitter URL.
        ActionState actionState = new ActionState(this);
        actionState.conference = getConference();
        actionState.accountDetails = EventScribeApplication.getAccountDetails();
        actionState.sponsor = getAnalyticsTracker();
        actionState.subject = getConference().getConfig().getFacebookURL();
        actionState.body = (configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL();

        SecondaryMenuParams params = new SecondaryMenuParams();
        params.activity = this;
        params.imageCache = imageLoaderHelper;
        params.conference = getConference();
        params.title = (configInfo = EventScribeApplication.getConfigInfo()).getMenusJson();

        params.imageView = this.secondaryMenuBackground;
        params.headerLayout = this.secondaryMenuLayout;
        params.buttonContainer = this.secondaryMenuIconLayout;
        params.menuData = actionState;
        // false here, while the tertiary menu built in onResume passes true.
        params.useCustomBar = false;

        // buildMenu reads the params assigned above, so every field must be set before this call.
        params.buildMenu().populateMenu();
    }

    @Override
    public final void onBackPressed() {
        ContainerTarget container;
        this.finishAffinity();
        int loadedContainerType = g_2.p().getInt("loadedContainerType", 2);

        container = new ContainerTarget(loadedContainerType, "6276");
        container.launch(this, true);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs the batch task on the io scheduler and maps its result. Success and error are both
        // delivered to their consumers on the main thread.
        Disposable disposable = Single.fromCallable(new BatchSaveTask(this, 11)).map(new VelmeLorFunction(this, 4))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresentationConsumer(this, 2), new com.velnevio.mydefaultpname.chat.SyncResultConsumer(3));

        this.disposables.add(disposable);

        // Posts one AdViewEvent if any cell is tagged "adView" (case ignored), then returns at the
        // first match. The scan assumes every child is a TableRow and every cell has a tag;
        // otherwise the cast or toString throws.
        if (this.brickwall.getChildCount() > 0) {
            for (int i = 0; i < this.brickwall.getChildCount(); i++) {
                TableRow row = (TableRow)this.brickwall.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    View view = row.getChildAt(j);
                    if (view.getTag().toString().equalsIgnoreCase("adView")) {
                        EventBus eventBus = EventBus.getDefault();
                        eventBus.post(new AdViewEvent());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AccountFingerprintUtil.inject(this);
        super.onCreate(bundle);
        this.analytics = getAnalyticsTracker();
        EventScribeApplication.getAccountDetails().getAccountID();
        this.configInfo = EventScribeApplication.getConfigInfo();
        // Play introAudio
        if (com.bumptech.glide.d_2.y(this.configInfo.getAudioIntro())) {
            String key = getConference().getClientId() + "audioPlayed" + getConference().getEventId();
            String audioPlayed = g_2.r(key);

            if ("-1".equals(audioPlayed)) {
                Intent intent = new Intent(this.getApplicationContext(), IntroAudioService.class);
                intent.putExtra("playMe", "playMe");
                ContextCompat.startForegroundService(this, intent);
                g_2.G(key, "audioPlayed");
            }
        }

        // The layout must be bound before GridLoadTask runs, because its onPreExecute touches
        // scrollView and loading. The weak reference keeps a pending load from holding on to the
        // activity.
        this.setContentViewAndBind(R.layout.brickwall);
        GridLoadTask task = new GridLoadTask();
        task.activityRef = new WeakReference(this);
        task.execute(new Void[0]);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebuilds the secondary menu on every resume once a grid has been stored.
        if (this.homeScreenGrid != null) {
            this.populateSecondaryMenu(this.homeScreenGrid);
        }

        // When the isVelriVik check passes, the tertiary menu is built from its own config JSON;
        // otherwise it is collapsed to zero height.
        if (this.isVelriVik()) {
            ActionState actionState = new ActionState(this);
            actionState.conference = getConference();
            actionState.accountDetails = EventScribeApplication.getAccountDetails();
            actionState.sponsor = getAnalyticsTracker();
            actionState.subject = getConference().getConfig().getFacebookURL();
            actionState.body = (configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL();
            SecondaryMenuParams params = new SecondaryMenuParams();
            params.activity = this;
            params.imageCache = imageLoaderHelper;
            params.conference = getConference();

            Gson gson = new Gson();
            // The menu JSON is parsed, edited and serialized again so that the menu builder sees
            // the changed button.
            SecondaryMenuJson menuJson = gson.fromJson((configInfo = EventScribeApplication.getConfigInfo()).getVelriVikMenu(), SecondaryMenuJson.class);

            Iterator it = menuJson.getHsMenuBtns().iterator();

            while (it.hasNext()) {
                SecondaryMenuButton button = (SecondaryMenuButton) it.next();

                // Only the first button whose accessibility label matches the instructions string
                // (ignoring case) becomes a pop-up of style 1. That pop-up is titled with the
                // label and shows the config's instructions text.
                if (button.getAccessibilityLabel().equalsIgnoreCase(this.getResources().getString(R.string.instructions))) {
                    button.setPopUpStyle(1);
                    button.setPopUpTitle(button.getAccessibilityLabel());
                    button.setPopUpBody((configInfo = EventScribeApplication.getConfigInfo()).getVelriVik().getContent().getText());

                    break;
                }
            }

            String modifiedJson = gson.toJson(menuJson);

            params.title = modifiedJson;
            params.imageView = this.tertiaryMenuBackground;
            params.headerLayout = this.tertiaryMenuLayout;
            params.buttonContainer = this.tertiaryMenuIconLayout;
            params.menuData = actionState;
            params.useCustomBar = true;

            params.buildMenu().populateMenu();
        } else {
            ViewUtils.setHeight(0, this.tertiaryMenuLayout);
        }

        // Runs on every resume with fresh account, config and settings, and reloads configInfo as
        // part of the argument list.
        HomeActivity.showPendingGate(EventScribeApplication.getAccountDetails(), this.configInfo = EventScribeApplication.getConfigInfo(), loadSettingsInfo(), this);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        int scrollXPosition = this.scrollView.getScrollX();
        int scrollYPosition = this.scrollView.getScrollY();
        bundle.putInt("scrollState", scrollYPosition);
        // Stores both offsets as an int array under "scrollState"; onRestoreInstanceState reads
        // back the array form.
        int[] scrollState = new int[]{scrollXPosition, scrollYPosition};
        bundle.putIntArray("scrollState", scrollState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        int[] scrollState = bundle.getIntArray("scrollState");
        if (scrollState != null) {
            // Posting delays the scroll until the scroll view has been laid out, so the offsets
            // can take effect.
            this.scrollView.post(new ScrollStateRestorer(this, scrollState));
        }
    }
    
    @Subscribe
    public void onEvent(IndexValue indexValue) {
        // The event may arrive on any thread, so EventTask with code 25 is moved onto the UI
        // thread.
        this.runOnUiThread(new EventTask(25, this, indexValue));
    }

    @Override
    public final LifecycleOwner lifecycleOwner() {
        return this;
    }

    @Override
    public final ViewModelStoreOwner viewModelStoreOwner() {
        return this;
    }

    @Override
    public final ViewModelFactory viewModelFactory() {
        return this.toolbarHost;
    }

    @Override
    public final void setupViews() {
        // Builds the conference action bar with type 7 and the header banner binder for the "Home"
        // screen.
        this.conferenceMenu = com.bumptech.glide.c_2.createActionBarType(7, loadConference());
        this.imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("Home");
    }

    @Override
    public final void hideProgress() {
        // Skipped once the activity is destroyed or finishing, so late callbacks never touch views
        // that are being torn down.
        if (!this.isDestroyed() && !this.isFinishing()) {
            this.loading.setVisibility(View.GONE);
        }

    }

    @Override
    public final void showProgress() {
        if (!this.isDestroyed() && !this.isFinishing()) {
            this.loading.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onDestroy() {
        // Disposes each subscription before the base teardown, so no result reaches a destroyed
        // activity.
        for (Object disposable : this.disposables) {
            ((Disposable) disposable).dispose();
        }
        super.onDestroy();
    }

    @Subscribe(priority = 1)
    public void onEvent(JanusRefreshEvent janusRefreshEvent) {
        // With priority 1 this handler runs ahead of lower-priority subscribers. The
        // clear-and-rebind work is queued on the UI thread.
        this.runOnUiThread(new BrickWallRefresher(this));
    }

    @Subscribe(priority = 1)
    public void onEvent(BannerRefreshEvent bannerRefreshEvent) {
        // Rebuilds the header banner binder as setupViews does, but sets its fields directly,
        // including the current settings info.
        AppInfo appInfo = this.getAppInfo();
        DatabaseHelper databaseHelper = new DatabaseHelper(this, 24);
        ImageLoaderHelper imageLoader = this.imageLoaderHelper;
        AnalyticsTracker analyticsTracker = this.analytics;
        SettingsInfo uiConfig = loadSettingsInfo();

        io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder bannerManager = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder();

        bannerManager.appInfo = appInfo;
        bannerManager.banners = databaseHelper;
        bannerManager.imageLoader = imageLoader;
        bannerManager.analytics = analyticsTracker;
        bannerManager.settings = uiConfig;

        this.imageViewBinder = bannerManager.build("Home");
    }
}
