package app.webview2;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationCallbackFactory;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.bookmark.BookmarkState;
import app.bookmark.BookmarkStateFactory;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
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
 * opens the attendee check-in scanner of a presentation;
 * the other forms carry the values they are built with for the code that reads them back
 * (the conference of a menu action, the lead search triple, the sync and permission parameters),
 * and the request headers added with addHeader.
 */
public final class AccountUpdaterWorkRequestBuilder implements BookmarkState, BookmarkStateFactory, PermissionCallback {

    public final int code;
    public Object first;
    public Object second;
    public Object third;

    /** Work request role: the request's spec, whose input is copied into the request on build. */
    public Object workSpec;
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
        this.workSpec = new WorkSpecHolder();
    }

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
        Data input = ((WorkSpecHolder) workSpec).input;
        if (input != null) {
            requestBuilder.setInputData(input);
        }
        return requestBuilder.build();
    }

    // Request headers.

    public AccountUpdaterWorkRequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    // Bookmark states: a presentation (code 9) or a poster (code 8).

    @Override
    public BookmarkState create(Object view) {
        AccountUpdaterWorkRequestBuilder state = new AccountUpdaterWorkRequestBuilder(this, 8, null, null);
        state.poster = (PosterData) view;
        return state;
    }

    @Override
    public void toggle() {
        if (code == 9) {
            item.toggleBookmark();
            return;
        }
        AccountUpdaterWorkRequestBuilder factory = (AccountUpdaterWorkRequestBuilder) first;
        poster.toggleBookmark((AccountDetails) factory.second);
        try {
            ((DatabaseHelper) factory.first).posterDao().update(poster);
        } catch (SQLException ignored) {
            // the flag stays changed in memory
        }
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
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }

    // Attendee check-in scan (code 18), run once the camera permission is granted.

    @Override
    public void launchAction() {
        BaseActivity activity = (BaseActivity) first;
        Intent intent = new Intent(activity, CheckInScannerActivity.class);
        // Any mode but 1 keeps the presentation id from this extra rather than from the scanned code.
        intent.putExtra("checkInMode", 0);
        intent.putExtra("presentationIDExtra", (String) second);
        intent.putExtra("checkInOption", (String) third);
        activity.startActivity(intent);
    }

    @Override
    public void showStoragePermissionMessage() {
        ((BaseActivity) first).handlePermissionDenied();
    }

    @Override
    public int permissionCode() {
        return 1;
    }

    // Feed post or comment upload (code 7: sync store, parameter helper, file helper).

    /**
     * Queues the post as a "FeedComment" entry (commentPush) with its fields as parameter rows and
     * the photo, when there is one, as its file, then starts the sync.
     */
    public void enqueue(FeedData feed, String photoUri) {
        SyncData syncData = new SyncData();
        syncData.setDataId(feed.getGuid());
        syncData.setDataType("FeedComment");
        // The parent record is saved before its params and file, which point back to it.
        ((SyncDataStore) first).save(syncData);
        String[][] fields = {{"eventID", feed.getAppEventID()}, {"accountID", feed.getAccountId()},
                {"feedID", feed.getServerId()}, {"channel", feed.getChannel()}, {"text", feed.getText()},
                {"comment", feed.getCommentText()}, {"date", feed.getDate()}};
        for (String[] field : fields) {
            ((DatabaseHelper) second).create(new SyncParam(syncData, field[0], field[1]));
        }
        if (com.bumptech.glide.d_2.y(photoUri)) {
            SyncFile file = new SyncFile();
            file.setSyncData(syncData);
            file.setName("photo");
            file.setFileUri(photoUri);
            ((DatabaseHelper) third).create(file);
        }
        AppNavigator.startSync(EventScribeApplication.instance, syncData, feed.getAppEventID(), feed.getAccountId());
    }
}
