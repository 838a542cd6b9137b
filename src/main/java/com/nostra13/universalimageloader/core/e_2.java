package com.nostra13.universalimageloader.core;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.background.BackgroundJobListener;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.background.BackgroundSyncContext;
import com.velnevio.mydefaultpname.background.BackgroundTask;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import app.menu.DatabaseHelper;
import app.sync.SyncDataStore;

import java.util.ArrayList;

/**
 * The app's holder of three values, b, c and d, read by the role that built it:
 * <ul>
 * <li>(flag, syncContext, task, log): one job of the background sync. The task is a
 * BackgroundJobListener or a BackgroundTask; once it has run, the log's lastDownloadedTimestamp
 * is stamped and stored, so the job waits its interval before it is due again.</li>
 * <li>(flag, displayOptions, blurOptions, pool): image display options.</li>
 * <li>(syncDataStore, syncParamHelper, account): s(booth) queues the booth's bookmark for the
 * server.</li>
 * <li>(activity, account, syncDataStore): the feed's like action.</li>
 * </ul>
 */
public final class e_2 implements BackgroundJobListener {
    public final boolean a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public e_2(boolean flag, Object b, Object c, Object d) {
        this.a = flag;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = null;
    }

    public e_2(SyncDataStore syncService, DatabaseHelper repository, AccountDetails account) {
        this.a = false;
        this.b = syncService;
        this.c = repository;
        this.d = account;
        this.e = null;
    }

    /** The feed's like action: FeedLikeClickListener reads the activity (b), account (c) and store (e). */
    public e_2(BaseActivity activity, AccountDetails account, SyncDataStore syncService) {
        this.a = false;
        this.b = activity;
        this.c = account;
        this.d = null;
        this.e = syncService;
    }

    @Override
    public boolean shouldRun() {
        if (c instanceof BackgroundJobListener) {
            return ((BackgroundJobListener) c).shouldRun();
        }
        return c instanceof BackgroundTask && ((BackgroundTask) c).isDownloadDue();
    }

    @Override
    public void run() {
        if (c instanceof BackgroundJobListener) {
            ((BackgroundJobListener) c).run();
        } else if (c instanceof BackgroundTask) {
            ((BackgroundTask) c).startDownloadService();
        }
        BackgroundLog log = (BackgroundLog) d;
        log.setLastDownloadedTimestamp(System.currentTimeMillis());
        ((BackgroundSyncContext) b).scheduler.update(log);
    }

    /**
     * Stores a BoothSyncable entry with the booth's bookmark state and its parameter rows; the
     * next sync sends it.
     */
    public void s(BoothData booth) {
        SyncData syncData = new SyncData();
        syncData.setDataId(booth.getBoothID());
        syncData.setDataType("BoothSyncable");
        AccountDetails account = (AccountDetails) d;
        ArrayList<SyncParam> params = new ArrayList<>(6);
        params.add(new SyncParam(syncData, "accountID", account.getAccountID()));
        params.add(new SyncParam(syncData, "accountKey", account.getAccountKey()));
        params.add(new SyncParam(syncData, "eventId", account.getAccountEventID()));
        params.add(new SyncParam(syncData, "boothId", booth.getBoothID()));
        params.add(new SyncParam(syncData, "isBookmarked", booth.getBookmarked()));
        params.add(new SyncParam(syncData, "date", System.currentTimeMillis() / 1000L + ""));
        // The parent record is saved before its params, which point back to it.
        ((SyncDataStore) b).save(syncData);
        for (SyncParam param : params) {
            ((DatabaseHelper) c).create(param);
        }
    }
}
