/*
 * Runs a wait-then-redirect flow. On create it requests the event token in the background, queues
 * the event info download when no configuration is loaded, and starts a load task. checkConfig,
 * called directly or through the handler's message 1, either opens home or starts another load, so
 * each check that finds no configuration leads to a new load until one finds it or the activity is
 * finishing. onDestroy drops pending checks and closes the loading dialog.
 */
package com.velnevio.mydefaultpname;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.repository.ChatRepository;
import com.velnevio.mydefaultpname.repository.EventTokenRepository;

import java.lang.ref.WeakReference;

import app.navigation.AppNavigator;
import app.slideshow.BackgroundLoadTask;
import app.velrivik.DeferredAction;

import dagger.android.AndroidInjection;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Opens an event the user is already logged in to: asks for the event's token and data, waits
 * until the event's configuration is stored (BackgroundLoadTask, retried while the download runs)
 * and then opens the event's home screen.
 */
public class BannerActivity extends AppCompatActivity {
    public EventTokenRepository eventTokenRepository;
    public ChatRepository chatRepository;
    /**
     * Every use checks both null and isShowing before dismissing, so the dialog may be absent at
     * any point.
     */
    public Dialog loadingDialog = null;

    /**
     * Message 1: look again whether the configuration has arrived.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            checkConfig();
        }
        // Returns true for every message, so none goes on to a default handler, and messages other
        // than 1 are simply dropped.
        return true;
    });

    public static void onActionComplete() {
        Log.d("BannerActivity", "event token received");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so the repository fields are set before anything else in
        // this onCreate uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_activity);
        AppInfo appInfo = EventScribeApplication.getAppInfo();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // Without stored app info or an account nothing is requested, but the load below still
        // starts.
        if (appInfo != null && account != null) {
            // ignoreElement drops the token value so that only completion or failure matters; the
            // request runs on the io scheduler, and a failure is only logged while the flow
            // carries on.
            eventTokenRepository.fetchEventToken(appInfo.getEventID(), account.getAccountID())
                    .ignoreElement()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DeferredAction(this), error -> Log.d("BannerActivity", "no event token: " + error.getMessage()));
            // The info download is queued only when no configuration is loaded, so reopening with
            // one already present does not fetch it again.
            if (EventScribeApplication.getConfigInfo() == null) {
                AppNavigator.enqueueEventInfoWork(this, appInfo.getEventID());
            }
        }
        loadConfig();
    }

    public final void loadConfig() {
        BackgroundLoadTask task = new BackgroundLoadTask(0);
        // Held through a weak reference so a running task does not keep a closed activity in
        // memory.
        task.activityRef = new WeakReference<>(this);
        task.execute(new Void[]{});
    }

    public final void checkConfig() {
        // A finishing activity ends the loop: no further load and no navigation.
        if (isFinishing()) {
            return;
        }
        if (EventScribeApplication.getConfigInfo() != null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            onConfigLoaded();
        } else {
            // With no configuration yet, a fresh task with a new weak reference is started, and
            // this is what repeats the wait.
            loadConfig();
        }
    }

    /**
     * The event's configuration is stored: its home screen opens in place of this one.
     */
    public final void onConfigLoaded() {
        AppNavigator.openHome(this);
        // Finishing removes this screen, so Back from home does not return to the wait screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes pending checks so none runs against the destroyed activity.
        handler.removeMessages(1);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
