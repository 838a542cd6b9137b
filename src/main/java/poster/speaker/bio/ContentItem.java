/*
 * Adapts a poster's presenter data to the BookmarkableItem list contract. The title is "Lastname,
 * Firstname", the header is the last-name initial, the icon is a photo URL and the bookmark state
 * is held on the PosterData. toggleBookmark writes the flag to the database and to a SyncData
 * record, then starts a sync; most other members return fixed values.
 */
package poster.speaker.bio;

import android.text.TextUtils;

import app.database.EventDatabaseHelper;
import app.listable.BookmarkableItem;
import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class ContentItem implements BookmarkableItem {
    public final PosterData poster;
    public final Conference conference;

    public ContentItem(PosterData posterData, Conference conference) {
        this.poster = posterData;
        this.conference = conference;
    }

    public PosterData getPosterData() {
        return poster;
    }

    @Override
    public String getTitle(int view) {
        // Only view type 101 gets a title; any other value yields null. A presenter "Lee", "Ann"
        // gives "Lee, Ann".
        if (view != 101) {
            return null;
        }
        PosterData poster = this.poster;
        return poster.getPosterPresenterLastname() + ", " + poster.getPosterPresenterFirstName();
    }

    @Override
    public String getSubhead(int view) {
        return null;
    }

    @Override
    public boolean hasSubhead(int view) {
        return false;
    }

    @Override
    public String getHeader(int position) {
        PosterData poster = this.poster;
        // A null or empty last name gives no header; "Smith" gives "S".
        if (poster.getPosterPresenterLastname() != null && poster.getPosterPresenterLastname().length() >= 1) {
            return poster.getPosterPresenterLastname().substring(0, 1);
        }
        return null;
    }

    @Override
    public boolean continuable() {
        return false;
    }

    @Override
    public String getTimestamp() {
        return null;
    }

    @Override
    public boolean hasTimestamp() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public String getIconURL() {
        return resolvePhotoUrl();
    }

    @Override
    public boolean hasIcon() {
        return true;
    }

    @Override
    public int getIconVisibility() {
        // 0 and 8 are Android's View.VISIBLE and View.GONE, so the config flag decides whether
        // presenter icons show.
        if (EventScribeApplication.getConfigInfo().showPosterPresenters()) {
            return 0;
        }
        return 8;
    }

    @Override
    public String getFilesize() {
        return null;
    }

    @Override
    public boolean hasFilesize() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return com.bumptech.glide.d_2.x(poster.getSpeakerBookmarked());
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

    @Override
    public void toggleBookmark(boolean bookmarked) {
        boolean z = bookmarked;
        PosterData posterData = this.poster;
        Dao posterDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(PosterData.class);
        String num = z ? "1" : "0";
        // The in-memory flag changes before the database write, so it keeps the new value even if
        // the update below fails.
        this.poster.setSpeakerBookmarked(num);
        Dao dao = posterDao;
        try {
            UpdateBuilder ub = dao.updateBuilder();
            // Matches on the presenter id, so every poster row for the same presenter gets the
            // same bookmark flag.
            ub.where().eq("posterPresenterID", posterData.getHarvPresenterID());
            ub.updateColumnValue("speakerBookmarked", posterData.getSpeakerBookmarked());
            ub.update();
        } catch (SQLException e) {
        }
        // Record the change so it can be synced to the server
        Dao syncDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(SyncData.class);
        // The sync record is built and sent even when the update above threw.
        SyncData sync = new SyncData();
        sync.setDataId(posterData.getHarvPresenterID());
        sync.setDataType("PosterSpeakerData");
        List<String> data = new ArrayList<>();
        Conference conference2 = this.conference;
        // The payload order is event id, account id, account key, presenter id, timestamp in
        // seconds, then the flag. These are joined by "@@@", for example
        // "E@@@A@@@K@@@P@@@1234@@@1".
        data.add(conference2.getAccount().getAppEventID());
        data.add(conference2.getAccount().getAccountID());
        data.add(conference2.getAccount().getAccountKey());
        data.add(posterData.getHarvPresenterID());
        StringBuilder sb = new StringBuilder();
        // Integer division turns milliseconds into whole seconds since the epoch.
        sb.append(System.currentTimeMillis() / 1000);
        sb.append("");
        data.add(sb.toString());
        data.add(posterData.getSpeakerBookmarked());
        sync.setPostData(TextUtils.join("@@@", data));
        try {
            sync.setAppClientID(conference2.getClientId());
            sync.setAppEventID(conference2.getEventId());
            // Saved with synced "0" so the record counts as still pending.
            sync.setSynced("0");
            syncDao.create(sync);
        } catch (SQLException e2) {
        }
        // Runs even if the create above failed, so the sync may receive a record that was never
        // stored.
        AppNavigator.startSync(EventScribeApplication.instance, sync, null, null);
    }

    public String resolvePhotoUrl() {
        PosterData posterData = this.poster;
        // When the check on the stored photo URL passes, the URL is joined with "/" and the file
        // name; otherwise the file name is appended to a fixed host path.
        return com.bumptech.glide.d_2.y(posterData.getPhotoUrl()) ? posterData.getPhotoUrl() + "/" + posterData.getPresenterPhotoFileName() : "http://www.photo-host.example/Uploads/photos/" + posterData.getPresenterPhotoFileName();
    }
}
