/*
 * Shared logic for screens that wrap a host Activity instead of extending it. It lazily loads and
 * caches per-event AppInfo, ConfigInfo, AccountDetails, settings and a Conference from the event
 * database, keyed by the loaded client and event IDs. It also draws the banner and header.
 * getConference leans on getConfigInfo, getAppInfo and getDatabaseHelper to fill their caches, so
 * one helper serves every query. Bus handlers for SyncEvent and ConfigUpdatedEvent post an
 * ActivityTaskRunnable, so the subclass's showNoInternet or showSubmitButton runs on the UI
 * thread. The host drives buildView, onResume and onStop.
 */
package app.login;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import app.database.EventDatabaseHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import features.FeatureFlags;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.model.ConfigUpdatedEvent;
import app.model.SyncEvent;
import access.AccessChecker;
import app.webview2.AccountUpdaterWorkRequestBuilder;
import androidx.work.WorkManager;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public abstract class BaseEventActivity {
    public Activity activity;
    /**
     * Simple name of the runtime subclass, so each subclass reports under its own name rather than
     * this base class.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Starts false, so refreshBanner only stamps lastRefreshTime until a subclass turns the banner
     * on.
     */
    public boolean showBanner = false;
    public ImageLoaderHelper bannerLoader = null;
    public long lastRefreshTime;
    public AppInfo appInfo = null;
    public Conference conference = null;
    public SettingsInfo settings = null;
    public AccountDetails accountDetails = null;
    public EventDatabaseHelper databaseHelper = null;
    public ConfigInfo configInfo = null;
    public boolean active;
    /**
     * Field initializers run in order, so TAG is already set when this copies it.
     */
    public String activityName = TAG;
    public long startTime;

    public BaseEventActivity(Activity activity) {
        this.activity = activity;
        // One loader per instance, reused by every banner refresh.
        this.bannerLoader = ImageLoaderFactory.create(0);
    }

    public abstract void buildView();

    /**
     * Called by the host's onResume: starts the time-on-screen clock that the host reports on
     * pause, and refreshes the banner.
     */
    public void onResume() {
        this.startTime = SystemClock.elapsedRealtime();
        this.refreshBanner();
    }

    /**
     * Called by the host's onStop, which pairs with its onStart registration on the bus.
     */
    public void onStop() {
        this.unregisterFromBus();
    }

    public final void scheduleInternetCheck() {
        // Unique work named "CheckInternet" with REPLACE means a new request cancels any pending
        // one. Repeated retry taps therefore leave at most one check queued under that name.
        OneTimeWorkRequest request = new AccountUpdaterWorkRequestBuilder(CheckInternetWorkService.class).build();
        WorkManager.getInstance(this.activity).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, request);
    }

    public final AppInfo getAppInfo() {
        // Only a non-null result is cached. When loadAppInfo returns null (no matching row or an
        // SQL failure), the next call queries again.
        if (this.appInfo == null)
            this.appInfo = this.loadAppInfo();
        return this.appInfo;
    }

    public final Conference getConference() {
        if (this.conference == null) {
            // AccountDetails is queried only while still null. On SQLException the trace is
            // printed and the Conference below is built with a null account.
            if (this.accountDetails == null) {
                try {
                    Dao dao = this.getDatabaseHelper().daoFor(AccountDetails.class);
                    QueryBuilder builder = dao.queryBuilder();
                    builder.where().eq("appClientID", android.support.v4.media.session.g_2.r("loadedClientID")).and().eq("appEventID", android.support.v4.media.session.g_2.r("loadedEventID"));
                    this.accountDetails = (AccountDetails) dao.queryForFirst(builder.prepare());

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            AccountDetails _accountDetails = this.accountDetails;
            ConfigInfo _configinfo = this.getConfigInfo();
            AppInfo _appInfo = this.getAppInfo();
            // Settings are cached the same way, so AccessChecker is consulted once per instance.
            if (this.settings == null) this.settings = AccessChecker.loadSettingsInfo(this.activity);
            SettingsInfo _settings = this.settings;
            this.conference = new Conference(_accountDetails, _configinfo, _appInfo, _settings);
        }
        return this.conference;
    }

    public final ConfigInfo getConfigInfo() {
        if (this.configInfo == null) {
            try {
                Dao dao = this.getDatabaseHelper().daoFor(ConfigInfo.class);
                QueryBuilder builder = dao.queryBuilder();
                // ConfigInfo rows use the appClientID/appEventID columns, like AccountDetails. A
                // missing row leaves the cache null, so the query repeats on the next call.
                builder.where().eq("appClientID", android.support.v4.media.session.g_2.r("loadedClientID")).and().eq("appEventID", android.support.v4.media.session.g_2.r("loadedEventID"));
                this.configInfo = (ConfigInfo) dao.queryForFirst(builder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.configInfo;
    }

    public final EventDatabaseHelper getDatabaseHelper() {
        if (this.databaseHelper == null) {
            // Every DAO lookup in this class goes through this one cached helper.
            this.databaseHelper = EventDatabaseHelper.getInstance(this.activity);
        }
        return this.databaseHelper;
    }

    public final AppInfo loadAppInfo() {
        try {
            // Always hits the database and bypasses the appInfo cache; getAppInfo and
            // LoginActivity rely on this to read a fresh row.
            Dao dao = this.getDatabaseHelper().daoFor(AppInfo.class);
            QueryBuilder builder = dao.queryBuilder();
            // AppInfo is keyed by clientID/eventID, not the appClientID/appEventID names the other
            // tables use.
            builder.where().eq("clientID", android.support.v4.media.session.g_2.r("loadedClientID")).and().eq("eventID", android.support.v4.media.session.g_2.r("loadedEventID"));
            return (AppInfo) dao.queryForFirst(builder.prepare());
        } catch (SQLException e) {
            // A query failure posts kind 0, which toasts and finishes the activity, and returns
            // null to the caller.
            activity.runOnUiThread(new ActivityTaskRunnable(this, 0));
            return null;
        }
    }

    public void refreshBanner() {
        if (this.showBanner) {
            View ft = this.activity.findViewById(R.id.banner);
            AppInfo _appInfo = this.getAppInfo();
            int _orientation = this.activity.getResources().getConfiguration().orientation;
            ImageLoaderHelper _loader = this.bannerLoader;
            // Landscape shows the land banner image; every other orientation shows the portrait
            // one.
            if (_orientation == Configuration.ORIENTATION_LANDSCAPE) {
                _loader.displayImage((ImageView) this.activity.findViewById(R.id.banner), (_appInfo.getLandBanner()));
            } else {
                _loader.displayImage((ImageView) this.activity.findViewById(R.id.banner), (_appInfo.getPortBanner()));
            }
        }
        // Stamped even when no banner is shown.
        this.lastRefreshTime = SystemClock.elapsedRealtime();
    }

    public abstract void showSubmitButton();

    public abstract void showNoInternet();

    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        Throwable throwable = event.throwable;
    }

    public void unregisterFromBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(priority = 1)
    public void onEvent(SyncEvent syncEvent) {
        // The sticky copy is removed so the event is not delivered again on the next registration.
        // Priority 1 puts this ahead of default-priority subscribers, and kind 1 shows the
        // no-internet state on the UI thread.
        EventBus.getDefault().removeStickyEvent(syncEvent);
        activity.runOnUiThread(new ActivityTaskRunnable(this, 1));
    }

    @Subscribe(priority = 1)
    public void onEvent(ConfigUpdatedEvent configEvent) {
        EventBus.getDefault().removeStickyEvent(configEvent);
        // Kind 2 reaches the default branch of ActivityTaskRunnable, which calls showSubmitButton.
        activity.runOnUiThread(new ActivityTaskRunnable(this, 2));
    }

    public final void setupHeader() {
        View header = this.activity.findViewById(R.id.header);

        // Screens whose layout has no header view skip all header styling.
        if (header != null) {
            header.setBackgroundColor(Color.parseColor(this.getAppInfo().getNavBgColor()));
            ImageView backBtn = (ImageView) this.activity.findViewById(R.id.backBtn);
            if (backBtn != null) {

                // The config's foreground color wins when a config row exists and its value passes
                // d_2.y. Otherwise the AppInfo color is used.
                if (this.getConfigInfo() != null && com.bumptech.glide.d_2.y(this.getConfigInfo().getNavFgColor())) {
                    backBtn.setColorFilter(Color.parseColor(this.getConfigInfo().getNavFgColor()), PorterDuff.Mode.SRC_ATOP);
                } else if (this.getAppInfo() != null) {
                    backBtn.setColorFilter(Color.parseColor(this.getAppInfo().getNavFgColor()), PorterDuff.Mode.SRC_ATOP);
                }
                // Kind 0 makes the back arrow call onBackPressed on the host.
                backBtn.setOnClickListener(new HeaderButtonClickListener(this, 0));
            }

            ImageView scanQR = (ImageView) this.activity.findViewById(R.id.scanQR);
            if (scanQR != null) {

                // The scan button is wired only when the app has a login QR and the device has a
                // camera. Otherwise it is set to GONE, so it takes no space. Kind 1 requests the
                // CAMERA permission on tap.
                if (this.getAppInfo().hasLoginQr() && FeatureFlags.hasCamera()) {
                    scanQR.setOnClickListener(new HeaderButtonClickListener(this, 1));
                    scanQR.setColorFilter(Color.parseColor(this.getAppInfo().getNavFgColor()));
                } else {
                    scanQR.setVisibility(View.GONE);
                }
            }
        }
    }
}
