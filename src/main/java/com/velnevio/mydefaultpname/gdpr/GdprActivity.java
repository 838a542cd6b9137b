/*
 * Drives the consent screen in three steps. onCreate wires the agree button and starts a
 * GdprRunnable. loadConsentForm optionally refreshes the form from the server on the shared
 * PoolExecutor and then hands a GdprRunnable back to the UI thread, and showConsentForm fills the
 * views or shows the offline state. agree depends on gdprData, the form being consented to; while
 * it is null, agree reruns the same GdprRunnable mode that onCreate uses and records nothing. Once
 * consent is recorded, the activity starts the next screen AccessChecker chooses and finishes
 * itself.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUserQuery;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.sql.SQLException;

import access.AccessChecker;
import app.database.EventDatabaseHelper;
import app.executor.PoolExecutor;
import app.gdpr.GdprDataStore;
import app.gdpr.GdprRunnable;
import app.webview2.FileNames;

/**
 * The privacy consent gate: shows the event's consent form (downloaded fresh, then read from the
 * store) and, on agreement, records the consent on the account, queues it for the server
 * (pushConsent2018-01, sync type "Gdpr") and moves on to the next onboarding gate.
 */
public class GdprActivity extends BaseConferenceActivity {
    public GdprDataStore gdprStore;
    public GdprData gdprData;

    @Override
    public int getLayoutId() {
        return R.layout.gdpr_consent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base sets the layout getLayoutId names.
        super.onCreate(savedInstanceState);
        gdprStore = new GdprDataStore(this);
        findViewById(R.id.gdpr_agree_btn).setOnClickListener(v -> agree());
        new GdprRunnable(this, 1).run();
    }

    public void showLoading() {
        findViewById(R.id.gdpr_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.gdpr_form).setVisibility(View.GONE);
    }

    /**
     * Downloads the event's consent form in the background when fromServer is set, then shows
     * what the store holds.
     */
    public void loadConsentForm(boolean fromServer) {
        if (!fromServer) {
            // Without a download, the stored form is shown at once on the calling thread.
            new GdprRunnable(this, 0).run();
            return;
        }
        // The download must finish before the store is read, so the UI-thread runnable is queued
        // only after runQuery returns on the worker thread. View updates cannot run on the worker.
        PoolExecutor.instance.execute(() -> {
            new AppUserQuery(AppUserQuery.CONSENT_FORM, EventScribeApplication.getConference()).runQuery();
            runOnUiThread(new GdprRunnable(this, 0));
        });
    }

    /**
     * Shows the form; without one (never downloaded, e.g. offline) the screen says so and the
     * button tries the download again.
     */
    public void showConsentForm(GdprData data) {
        ((ProgressBar) findViewById(R.id.gdpr_loading)).setVisibility(View.GONE);
        findViewById(R.id.gdpr_form).setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.gdpr_title);
        TextView agreement = findViewById(R.id.gdpr_agreement);
        TextView button = findViewById(R.id.gdpr_agree_btn);
        WebView summary = findViewById(R.id.gdpr_summary);
        // A null form keeps the screen usable: the texts switch to the error and retry strings and
        // the summary web view is left unloaded.
        if (data == null) {
            title.setText(R.string.system_error);
            agreement.setText(R.string.internet_is_down);
            button.setText(R.string.gdpr_retry);
            return;
        }
        title.setText(data.getTitle());
        agreement.setText(data.getConsentAgreement());
        button.setText(data.getButtonLabel());
        FileNames.loadHtml(summary, data.getSummary(), FileNames.getTextSize());
    }

    public void agree() {
        if (gdprData == null) {
            new GdprRunnable(this, 1).run();
            return;
        }
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The account object is changed in memory first, so it carries the consent even if the
        // database writes below fail.
        account.setPrivacyConsent("1");
        account.setGdprSigned(true);
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(this);
        try {
            helper.daoFor(AccountDetails.class).update(account);
            // The SyncData row is created with synced "0" before its params, since each SyncParam
            // is built from it and written after it exists. The param values come from the same
            // account and form.
            SyncData syncData = new SyncData();
            syncData.setDataId(gdprData.getId());
            syncData.setDataType("Gdpr");
            syncData.setAppEventID(account.getAppEventID());
            syncData.setAppClientID(account.getAccountClientID());
            syncData.setSynced("0");
            helper.daoFor(SyncData.class).create(syncData);
            Dao paramDao = helper.daoFor(SyncParam.class);
            paramDao.create(new SyncParam(syncData, "eventID", account.getAccountEventID()));
            paramDao.create(new SyncParam(syncData, "clientID", account.getAccountClientID()));
            paramDao.create(new SyncParam(syncData, "accountID", account.getAccountID()));
            paramDao.create(new SyncParam(syncData, "accountKey", account.getAccountKey()));
            paramDao.create(new SyncParam(syncData, "tcID", gdprData.getId()));
            paramDao.create(new SyncParam(syncData, "consent", "1"));
        } catch (SQLException e) {
            // The consent stays recorded on the account in memory; the gate lets the user on.
        }
        // Navigation happens whether or not the writes succeeded. Finishing removes the gate from
        // the back stack, so Back does not return to it.
        Intent next = AccessChecker.buildStartIntent(this, account, EventScribeApplication.getSettingsInfo(), false);
        startActivity(next);
        finish();
    }
}
