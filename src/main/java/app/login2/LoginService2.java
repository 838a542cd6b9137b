/*
 * Resolves an event's AppInfo, stores it and the settings in EventScribeApplication, and opens the
 * screen for the next login step. If the local database has no app info, login() downloads
 * container info on a ContainerInfoLoader thread, waits for it, and queries again. With no app
 * info even then, it logs and stops. Otherwise it picks one of three screens: BannerActivity when
 * already logged in, DelegatedActivity with extra 1, or DelegatedActivity with extra 2.
 */
package app.login2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.media.session.g_2;
import android.util.Log;

import androidx.media3.common.BaseStore;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import app.menu.DatabaseHelper;
import app.navigation.NavigationHelper;
import app.orm.DaoHolder;

public final class LoginService2 extends ContextWrapper {
  public AppInfo appInfo;
  public String eventId;

  public LoginService2(Context base, String eventId) {
    super(base);
    this.eventId = eventId;
    this.appInfo = this.loadAppInfo(eventId);
  }

  /**
   * Queries store 26 by "eventID" and returns null on any exception, after logging it.
   */
  public final AppInfo loadAppInfo(String eventId) {
    AppInfo appInfo = null;

    try {
      Context context = this.getApplicationContext();
      BaseStore helper = new DatabaseHelper(context, 26);
      PresentationFilter filter = new PresentationFilter();
      filter.putParam("eventID", eventId);
      appInfo = (AppInfo) helper.i(filter);
    } catch (Exception e) {
      Log.e("LoginService", e.getMessage());
    }

    return appInfo;
  }

  /**
   * Blocks the calling thread for the whole download when the app info is missing.
   */
  public final void login() {
    if (this.appInfo == null) {
      try {
        // Wait for the loader thread to store the app info before it is read again.
        Thread thread = new ContainerInfoLoader(this, this.eventId);
        thread.start();
        thread.join();
      } catch (Exception e) {
        Log.e("LoginService", e.getMessage());
      } finally {
        // Runs even if starting the thread or waiting fails, so the read is always repeated.
        this.appInfo = this.loadAppInfo(this.eventId);
        AppInfo appInfo = this.loadAppInfo(this.eventId);
        if (appInfo != null) {
          appInfo.getLaunchpadUrl();
        }
      }
      // Ends here without opening any screen, so the statics below stay unset.
      if (this.appInfo == null) {
        Log.e("LoginService", "No app info for event " + this.eventId);
        return;
      }
    }

    EventScribeApplication.appInfo = this.appInfo;
    DaoHolder daoHolder = new DaoHolder(this.getApplicationContext(), 3);
    PresentationFilter filter = new PresentationFilter();
    SettingsInfo settingsInfo = (SettingsInfo) daoHolder.i(filter);
    EventScribeApplication.settingsInfo = settingsInfo;
    g_2.B(this.appInfo.getEventID(), this.appInfo.getClientID());
    Intent intent;
    // A logged-in user gets account details loaded from store 5, keyed by client and event ID,
    // before BannerActivity opens.
    if (this.appInfo.isLoggedIn()) {
      BaseStore helper = new DatabaseHelper(this.getBaseContext(), 5);
      PresentationFilter params = new PresentationFilter();
      params.putParam("appClientID", this.appInfo.getClientID());
      params.putParam("appEventID", this.appInfo.getEventID());
      AccountDetails accountDetails = (AccountDetails) helper.i(params);
      EventScribeApplication.setAccountDetails(accountDetails);
      Intent bannerIntent = new Intent(this.getBaseContext(), BannerActivity.class);
      bannerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the login service, outside an activity
      this.startActivity(bannerIntent);
    } else if (!d_2.x(this.appInfo.getTurboLogin()) && !"Single Screen Login".equals(this.appInfo.getEventLoginStyle())) {
      NavigationHelper manager = NavigationHelper.getInstance();
      Context context = this.getBaseContext();
      manager.getClass();
      intent = new Intent(context, DelegatedActivity.class);
      intent.putExtra("activityDelegateExtraId", 1);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the login service, outside an activity
      this.startActivity(intent);
    } else {
      NavigationHelper manager = NavigationHelper.getInstance();
      Context context = this.getBaseContext();
      manager.getClass();
      intent = new Intent(context, DelegatedActivity.class);
      intent.putExtra("activityDelegateExtraId", 2);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from the login service, outside an activity
      this.startActivity(intent);
    }

  }

  /**
   * Leaves eventId and appInfo null, so login() then starts the loader with a null event ID.
   */
  public LoginService2(Context base) {
    super(base);
  }

}
