/*
 * Carries unrelated roles in one class, whose public slots first, second and third are read
 * differently depending on code and on the constructor used. Only the worker-class constructor
 * creates requestBuilder and workSpec, so setInputData and build only work on that form. Poster
 * bookmark states come from create on a code 8 factory, and each state reaches its DatabaseHelper
 * and account back through that factory. Every role casts the slots to the types it expects, so a
 * mismatched constructor shows up as a ClassCastException.
 */
package app.webview2;

import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCallbackFactory;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bookmark.BookmarkState;
import app.bookmark.BookmarkStateFactory;
import app.menu.DatabaseHelper;
import app.sync.SyncDataStore;
import permissions.PermissionCallback;

/**
 * One object for several jobs, chosen by how it is built:
 * with a worker class it builds a one-time work request, handing on to work-runtime's
 * OneTimeWorkRequest.Builder (the input data is set through workSpec or setInputData);
 * with code 9 it is the bookmark state of a presentation (item, repository, callbackFactory);
 * with code 8 (poster DatabaseHelper, account, image manager) it makes the bookmark state of the
 * poster a clicked view is tagged with;
 * with code 18 (activity, harvester id, check-in rule) it is the camera permission callback that
 * opens the attendee check-in scanner of a presentation; with code 19 (activity, account id,
 * check-in rule) the one that opens the self check-in scanner;
 * with code 6 (sync store, app user, account) enqueue() queues the app user's bookmark for the
 * next sync; with code 7 (sync store, SyncParam and SyncFile DatabaseHelpers) enqueue(feed, parent)
 * queues a new feed post (a comment when parent names the post it answers), with its photo;
 * the other forms carry the values they are built with for the code that reads them back
 * (the conference of a menu action, the lead search triple, the sync and permission parameters),
 * and the request headers added with addHeader.
 */
public final class AccountUpdaterWorkRequestBuilder implements BookmarkState, BookmarkStateFactory, PermissionCallback {

    /**
     * code selects the role at run time; 0 marks both the work-request form and the plain
     * value-holder forms.
     */
    public final int code;
    /**
     * Untyped slots whose meaning depends on code. For code 6, first is the sync store, second the
     * app user and third the account.
     */
    public Object first;
    public Object second;
    public Object third;

    /** Work request role: the request's spec, whose input is copied into the request on build. */
    public Object workSpec;
    /**
     * Set only by the worker-class constructor and null in every other form.
     */
    private OneTimeWorkRequest.Builder requestBuilder;

    /** Request headers, in the order they were added. */
    public final Map<String, String> headers = new LinkedHashMap<>();

    /** Bookmark state role (code 9). */
    public Presentation item;
    public PresentationRepository repository;
    public PresentationCallbackFactory callbackFactory;

    /** Bookmark state of a poster (code 8): the poster, and the factory that made the state. */
    public PosterData poster;

    public AccountUpdaterWorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.code = 0;
        this.requestBuilder = new OneTimeWorkRequest.Builder(workerClass);
        // The holder collects input until build copies it into requestBuilder.
        this.workSpec = new WorkSpecHolder();
    }

    /**
     * This form leaves every slot and role field null, so a code 9 state built this way needs item
     * assigned before toggle or isBookmarked is called.
     */
    public AccountUpdaterWorkRequestBuilder(int code) {
        this.code = code;
    }

    public AccountUpdaterWorkRequestBuilder(Object value) {
        this.code = 0;
        this.first = value;
    }

    public AccountUpdaterWorkRequestBuilder(Object first, Object second, Object third) {
        this.code = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public AccountUpdaterWorkRequestBuilder(Object first, int code, Object second, Object third) {
        this.code = code;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Work request role.

    public AccountUpdaterWorkRequestBuilder setInputData(Data inputData) {
        ((WorkSpecHolder) workSpec).input = inputData;
        return this;
    }

    public OneTimeWorkRequest build() {
        // Input is applied only when present, so a request built without setInputData keeps the
        // builder's default input.
        Data input = ((WorkSpecHolder) workSpec).input;
        if (input != null) {
            requestBuilder.setInputData(input);
        }
        return requestBuilder.build();
    }

    // Request headers.

    public AccountUpdaterWorkRequestBuilder addHeader(String name, String value) {
        // A repeated name replaces the earlier value but keeps its first position, as
        // LinkedHashMap does when a key is put again.
        headers.put(name, value);
        return this;
    }

    // Bookmark states: a presentation (code 9) or a poster (code 8).

    @Override
    public BookmarkState create(Object view) {
        // Called on a code 8 factory. The new state's first points back to this factory, whose
        // first and second hold the DatabaseHelper and the account.
        AccountUpdaterWorkRequestBuilder state = new AccountUpdaterWorkRequestBuilder(this, 8, null, null);
        // The argument, though named view, must be a PosterData or the cast throws.
        state.poster = (PosterData) view;
        return state;
    }

    @Override
    public void toggle() {
        // Code 9 hands the whole toggle to the presentation; every other code takes the poster
        // path below.
        if (code == 9) {
            item.toggleBookmark();
            return;
        }
        AccountUpdaterWorkRequestBuilder factory = (AccountUpdaterWorkRequestBuilder) first;
        // The account comes from the factory's second slot, so every state made by one factory
        // toggles for the same account.
        poster.toggleBookmark((AccountDetails) factory.second);
        // A failed write leaves the flag changed in memory only.
        ((DatabaseHelper) factory.first).z(poster);
    }

    @Override
    public boolean isBookmarked() {
        if (code == 9) {
            return item.isBookmarked();
        }
        return com.bumptech.glide.d_2.x(poster.getBookmarked());
    }

    @Override
    public boolean isReadOnly() {
        // Both flags are fixed at false for every role.
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }

    // Sync queue: an app user's bookmark (code 6).

    public void enqueue() {
        // Code 6 slots: first is the SyncDataStore, second the AppUser whose bookmark is queued,
        // and third the signed-in account.
        AppUser appUser = (AppUser) second;
        AccountDetails account = (AccountDetails) third;
        SyncData syncData = new SyncData();
        syncData.setDataId(appUser.getAccountID());
        // Take event E, account A, key K, user U, now-seconds T and flag F: the post data reads
        // E@@@A@@@K@@@U@@@T@@@F, where T is currentTimeMillis divided by 1000.
        syncData.setDataType("AppUser");
        // The layout SyncDispatcher type 3 reads: event, account, key, app user, date, flag.
        syncData.setPostData(TextUtils.join("@@@", new String[] {account.getAccountEventID(), account.getAccountID(),
                account.getAccountKey(), appUser.getAccountID(), System.currentTimeMillis() / 1000L + "",
                appUser.getBookmarked()}));
        ((SyncDataStore) first).save(syncData);
    }

    // Sync queue: a new feed post or comment (code 7), posted with its params and photo.

    public void enqueue(FeedData feed, String parentId) {
        // Code 7 slots: first is the SyncDataStore, second the DatabaseHelper for params, and
        // third the one for files. The account comes from the application, not from a slot.
        AccountDetails account = EventScribeApplication.getAccountDetails();
        SyncData syncData = new SyncData();
        syncData.setDataId(feed.getGuid());
        syncData.setDataType("FeedComment");
        // the event's client, as the queue's push reads it (the account's own client id may differ)
        syncData.setAppClientID(account.getAppClientID());
        syncData.setAppEventID(feed.getAppEventID());
        syncData.setSynced("0");
        // When this returns false, the method stops before writing any params or photo, so those
        // rows are only written once the record itself has been accepted.
        if (!((SyncDataStore) first).c(syncData)) {
            return;
        }
        DatabaseHelper params = (DatabaseHelper) second;
        // Each SyncParam binds one name-value pair to syncData, and the pairs are written in this
        // fixed order.
        params.c(new SyncParam(syncData, "eventID", feed.getAppEventID()));
        params.c(new SyncParam(syncData, "clientID", account.getAccountClientID()));
        params.c(new SyncParam(syncData, "accountID", account.getAccountID()));
        params.c(new SyncParam(syncData, "accountKey", account.getAccountKey()));
        params.c(new SyncParam(syncData, "channel", feed.getChannel()));
        params.c(new SyncParam(syncData, "text", feed.getText()));
        params.c(new SyncParam(syncData, "feedID", feed.getServerId()));
        params.c(new SyncParam(syncData, "comment", feed.getCommentText()));
        params.c(new SyncParam(syncData, "date", feed.getDate()));
        // Only a comment gets activityID naming its parent post; a top-level post has no such
        // param.
        if (parentId != null) {
            params.c(new SyncParam(syncData, "activityID", parentId));
        }
        if (com.bumptech.glide.d_2.y(feed.getPhoto())) {
            // The photo goes in as a separate file row named "photo", linked to the same record.
            SyncFile file = new SyncFile();
            file.setSyncData(syncData);
            file.setName("photo");
            file.setFileUri(feed.getPhoto());
            ((DatabaseHelper) third).c(file);
        }
    }

    // Attendee check-in scan (code 18) or self check-in (19), run once the camera permission is granted.

    @Override
    public void launchAction() {
        // Slots for codes 18 and 19: first is the activity, and second and third are the two
        // strings passed on.
        BaseActivity activity = (BaseActivity) first;
        if (code == 19) {
            // Self check-in hands both strings straight to the navigator and skips the scanner
            // intent below.
            app.navigation.AppNavigator.openSelfCheckIn(activity, (String) second, (String) third);
            return;
        }
        Intent intent = new Intent(activity, CheckInScannerActivity.class);
        // Any mode but 1 keeps the presentation id from this extra rather than from the scanned code.
        intent.putExtra("checkInMode", 0);
        intent.putExtra("presentationIDExtra", (String) second);
        intent.putExtra("checkInOption", (String) third);
        activity.startActivity(intent);
    }

    /**
     * On denial, the activity shows its camera-disabled notice for both check-in codes.
     */
    @Override
    public void showStoragePermissionMessage() {
        ((BaseActivity) first).showCameraDisabled();
    }

    /**
     * Returns 1, while the recording callback returns 2, so the two permission requests stay
     * distinct.
     */
    @Override
    public int permissionCode() {
        return 1;
    }
}
