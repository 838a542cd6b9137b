/*
 * Bundles up to four objects in generic fields and gives them a meaning per constructor. One
 * caller runs it as a background job, and others use it to write sync records to the local store
 * for a later upload. The job path hands shouldRun and run to the object in c and then stamps the
 * log in d. s and o build a SyncData parent, attach named SyncParam rows and save the parent
 * before its children. Which fields are set depends on the constructor, so each method works only
 * on an instance built for its role, and the casts throw ClassCastException otherwise.
 */
package com.nostra13.universalimageloader.core;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.background.BackgroundJobListener;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.background.BackgroundSyncContext;
import com.velnevio.mydefaultpname.background.BackgroundTask;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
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
 * <li>(syncDataStore, syncParamHelper, syncFileHelper): o(account, photo) queues the account's
 * shared profile and photo for the profile push.</li>
 * </ul>
 */
public final class e_2 implements BackgroundJobListener {
    /**
     * Set only by the generic four-object constructor; every other constructor leaves it false.
     */
    public final boolean a;
    /**
     * Holds the sync context for the job, the sync data store for booth and profile queuing, or
     * the activity for the like action; the casts in run, s and o depend on which one it is.
     */
    public final Object b;
    public final Object c;
    public final Object d;
    /**
     * Only the like-action constructor sets e; every other constructor leaves it null.
     */
    public final Object e;

    public e_2(boolean flag, Object b, Object c, Object d) {
        this.a = flag;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = null;
    }

    /**
     * Booth bookmark role: s casts b, c and d back to these three types.
     */
    public e_2(SyncDataStore syncService, DatabaseHelper repository, AccountDetails account) {
        this.a = false;
        this.b = syncService;
        this.c = repository;
        this.d = account;
        this.e = null;
    }

    /**
     * Profile push role: o uses c for the parameter rows and d for the photo file row. This
     * constructor differs from the booth one only in the third argument's type, which is what
     * decides which role is built.
     */
    public e_2(SyncDataStore syncService, DatabaseHelper paramRepository, DatabaseHelper fileRepository) {
        this.a = false;
        this.b = syncService;
        this.c = paramRepository;
        this.d = fileRepository;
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
        // A wrapped listener decides for itself, and a BackgroundTask is due only when its
        // download is; any other kind of c never runs.
        if (c instanceof BackgroundJobListener) {
            return ((BackgroundJobListener) c).shouldRun();
        }
        return c instanceof BackgroundTask && ((BackgroundTask) c).isDownloadDue();
    }

    @Override
    public void run() {
        // At most one of the two branches runs; for a c of neither type nothing runs, but the log
        // below is still stamped.
        if (c instanceof BackgroundJobListener) {
            ((BackgroundJobListener) c).run();
        } else if (c instanceof BackgroundTask) {
            ((BackgroundTask) c).startDownloadService();
        }
        // Stamped after the work has started, so the interval counts from this run, and the
        // scheduler stores the updated log. A d that is not a BackgroundLog throws here.
        BackgroundLog log = (BackgroundLog) d;
        log.setLastDownloadedTimestamp(System.currentTimeMillis());
        ((BackgroundSyncContext) b).scheduler.update(log);
    }

    /**
     * Stores a BoothSyncable entry with the booth's bookmark state and its parameter rows; the
     * next sync sends it.
     */
    public void s(BoothData booth) {
        // The booth id is the record's data id, so every bookmark entry is tied to its booth.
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
        // The time is stored in whole seconds as a string; for example, 12,345 ms becomes "12".
        params.add(new SyncParam(syncData, "date", System.currentTimeMillis() / 1000L + ""));
        // The parent record is saved before its params, which point back to it.
        ((SyncDataStore) b).save(syncData);
        // c must be a DatabaseHelper that can store SyncParam rows, and each row is created
        // separately after the parent exists.
        for (SyncParam param : params) {
            ((DatabaseHelper) c).create(param);
        }
    }

    /**
     * Stores an AccountSyncable entry with the account's share flags, tracks, categories, ribbons,
     * pronouns and shared profile (named as the account's tags) as parameter rows, and the shared
     * photo (when there is one) as its file; the next sync posts it to the profile push and then
     * downloads the event again.
     */
    public void o(AccountDetails account, String photoUri) {
        // The account id is the data id, so the record is keyed to the profile being pushed.
        SyncData syncData = new SyncData();
        syncData.setDataId(account.getAccountID());
        syncData.setDataType("AccountSyncable");
        // The capacity of 10 is only a starting size; the list grows to hold all 26 rows.
        ArrayList<SyncParam> params = new ArrayList<>(10);
        params.add(new SyncParam(syncData, "accountID", account.getAccountID()));
        params.add(new SyncParam(syncData, "accountKey", account.getAccountKey()));
        // Parameter names differ in case between roles, such as eventID here and eventId in s, and
        // each is stored exactly as written.
        params.add(new SyncParam(syncData, "eventID", account.getAccountEventID()));
        params.add(new SyncParam(syncData, "shareFlag", account.getAccountShareFlag()));
        params.add(new SyncParam(syncData, "shareCompaniesFlag", account.getAccountShareCompaniesFlag()));
        params.add(new SyncParam(syncData, "shareFavFlag", account.getAccountShareFavFlag()));
        params.add(new SyncParam(syncData, "trackIDs", account.getTrackIDs()));
        params.add(new SyncParam(syncData, "categoryIDs", account.getCategoryIDs()));
        params.add(new SyncParam(syncData, "ribbonIDs", account.getRibbonIDs()));
        params.add(new SyncParam(syncData, "pronouns", account.getPronouns()));
        params.add(new SyncParam(syncData, "AccountShareFirstName", account.getAccountShareFirstName()));
        params.add(new SyncParam(syncData, "AccountShareLastName", account.getAccountShareLastName()));
        params.add(new SyncParam(syncData, "AccountSharePosition", account.getAccountSharePosition()));
        params.add(new SyncParam(syncData, "AccountShareOrganization", account.getAccountShareOrganization()));
        params.add(new SyncParam(syncData, "AccountShareCity", account.getAccountShareCity()));
        params.add(new SyncParam(syncData, "AccountShareState", account.getAccountShareState()));
        params.add(new SyncParam(syncData, "AccountShareCountry", account.getAccountShareCountry()));
        params.add(new SyncParam(syncData, "AccountShareEmail", account.getAccountShareEmail()));
        params.add(new SyncParam(syncData, "AccountShareTelephoneCell", account.getAccountShareTelephoneCell()));
        params.add(new SyncParam(syncData, "AccountShareTelephoneOffice", account.getAccountShareTelephoneOffice()));
        params.add(new SyncParam(syncData, "AccountShareBiography", account.getAccountShareBiography()));
        params.add(new SyncParam(syncData, "AccountShareWebsite", account.getAccountShareWebsite()));
        params.add(new SyncParam(syncData, "AccountShareFacebook", account.getAccountShareFacebook()));
        params.add(new SyncParam(syncData, "AccountShareTwitter", account.getAccountShareTwitter()));
        params.add(new SyncParam(syncData, "AccountShareLinkedIn", account.getAccountShareLinkedIn()));
        params.add(new SyncParam(syncData, "AccountShareBlog", account.getAccountShareBlog()));
        // The parent record is saved before its params and file, which point back to it.
        ((SyncDataStore) b).save(syncData);
        for (SyncParam param : params) {
            ((DatabaseHelper) c).create(param);
        }
        // A null or empty photo uri adds no file row, so the record carries only its parameters.
        if (com.bumptech.glide.d_2.y(photoUri)) {
            SyncFile file = new SyncFile();
            file.setSyncData(syncData);
            // The file row is named "photo" and points to the same parent record as the parameter
            // rows.
            file.setName("photo");
            file.setFileUri(photoUri);
            ((DatabaseHelper) d).create(file);
        }
    }
}
