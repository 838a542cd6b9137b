/*
 * Keeps a reference to the activity most recently created or resumed, and acts as an EventBus
 * subscriber. The client id and access token events run on the main thread and write static fields
 * on EventScribeApplication. The other five event types are posted to the tracked activity's UI
 * thread inside an ActionRunnable, each with its own code from 16 to 20. Those events are dropped
 * when no activity is tracked.
 */
package app.availability;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountTag;

import app.model.AlertEvent;
import app.model.EventTokenEvent;
import events.ClientIdEvent;
import app.model.KeyHolder;
import app.model.LabelHolder;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;

import app.booth.list.ActionRunnable;

import app.popup.events.ToastEvent;

import app.dispatch.ValueUtils;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Not cleared on pause, so it can point to an activity that is no longer visible; cleared when
   * that activity is destroyed.
   */
  public Activity currentActivity;

  /**
   * Priority 1 delivers this before subscribers of the same event that use the default priority 0,
   * and MAIN runs it on the main thread.
   */
  @Subscribe(
      priority = 1,
      threadMode = ThreadMode.MAIN
  )
  public void onEvent(ClientIdEvent clientIdEvent) {
    EventScribeApplication.cachedClientId = clientIdEvent.clientId;
  }

  @Subscribe(
      priority = 1,
      threadMode = ThreadMode.MAIN
  )
  public void onEvent(EventTokenEvent authTokenEvent) {
    String token = authTokenEvent.getAccessToken();
    OkHttpClient sharedHttpClient = EventScribeApplication.sharedHttpClient;
    // When d_2.y returns false for the token, the previously cached value is left as it was.
    if (com.bumptech.glide.d_2.y(token)) {
      // Stores ValueUtils.concatPair of the "Bearer " prefix and the token.
      EventScribeApplication.cachedEventId = ValueUtils.concatPair("Bearer ", token);
    }
  }

  @Subscribe
  public void onEvent(LabelHolder event) {
    if (currentActivity != null) {
      // Code 16 selects which handling ActionRunnable applies to the event; codes 17 to 20 below
      // do the same for the other event types.
      currentActivity.runOnUiThread(new ActionRunnable(16,  this, event));
    }
  }

  @Subscribe
  public void onEvent(AlertEvent event) {
    if (currentActivity != null) {
      currentActivity.runOnUiThread(new ActionRunnable(17,  this, event));
    }
  }

  @Subscribe
  public void onEvent(KeyHolder event) {
    if (currentActivity != null) {
      currentActivity.runOnUiThread(new ActionRunnable(18,  this, event));
    }
  }

  @Subscribe
  public void onEvent(ToastEvent event) {
    if (currentActivity != null) {
      currentActivity.runOnUiThread(new ActionRunnable(19,  this, event));
    }
  }

  @Subscribe
  public void onEvent(AccountTag accountTag) {
    if (currentActivity != null) {
      currentActivity.runOnUiThread(new ActionRunnable(20,  this, accountTag));
    }
  }

  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  public void onActivityPaused(Activity activity) {
  }

  public void onActivityStarted(Activity activity) {
  }

  public void onActivityStopped(Activity activity) {
  }

  public void onActivityDestroyed(Activity activity) {
    // The field is cleared only when the tracked activity itself is destroyed. Destroying an older
    // activity after a newer one resumed leaves the newer reference in place.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Creation also sets the reference, so an activity is tracked even before it first resumes.
    currentActivity = activity;
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }
}
