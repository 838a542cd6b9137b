/*
 * Adapts one PresenterData row to the BookmarkableItem interface used by the lists. Almost every
 * getter reads straight through to the row, so a change to the row shows at once. Only
 * toggleBookmark needs the conference. It writes the bookmarked column with an UpdateBuilder,
 * creates a SyncData record and starts a sync with it. Both writes use the helper of the
 * application instance, not one passed in.
 */
package com.velnevio.mydefaultpname.presenters;

import android.text.TextUtils;

import app.database.EventDatabaseHelper;
import app.listable.BookmarkableItem;
import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One speaker of the event's presentations as the screens show it: the PresenterData row with its
 * conference, and a bookmark that is stored locally and queued for sync to the server.
 */
public final class Presenter implements BookmarkableItem, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The row is held by reference, not copied, so setBookmarked and setAddedToContacts calls made
     * through this object change the same PresenterData that other holders see.
     */
    public final PresenterData presenterData;
    /** Not serialized: a presenter handed to a fragment in its arguments carries only the row. */
    public final transient Conference conference;

    public Presenter(PresenterData presenterData, Conference conference) {
        this.presenterData = presenterData;
        this.conference = conference;
    }

    public PresenterData getPresenterData() { return presenterData; }

    public String getId() { return presenterData.getId(); }

    public String getHarvestId() { return presenterData.getHid(); }

    public String getUsername() { return presenterData.getUsername(); }

    public String getPresenterFullName() { return presenterData.getFulln(); }

    public String getPronouns() { return presenterData.getPronouns(); }

    public String getPresenterPosition() { return presenterData.getPos(); }

    public String getPresenterOrganization() { return presenterData.getOrg(); }

    public String getPresenterBiography() { return presenterData.getBio(); }

    public String getPresenterPhotoFileName() { return presenterData.getPhoto(); }

    public String getCityState() { return presenterData.getCityState(); }

    public String getCountry() { return presenterData.getCountry(); }

    public String getEmail() { return presenterData.getEmail(); }

    /** The cell phone, shown only to viewers whose role is one of the speaker phone roles. */
    public String getCellPhone(String role, java.util.List<String> phoneRoles) {
        // A null list, or a role not in it, gives null instead of the number. For example, role
        // "staff" with list ["staff"] yields the cell phone, and with ["speaker"] yields null.
        return phoneRoles != null && phoneRoles.contains(role) ? presenterData.getCellPhone() : null;
    }

    public boolean hasEmail() { return com.bumptech.glide.d_2.y(presenterData.getEmail()); }

    public String getTwitterHandle() { return presenterData.getTwithand(); }

    public String getTwitterLink() { return presenterData.getTwitter(); }

    public String getLinkedInLink() { return presenterData.getLin(); }

    public String getFacebookLink() { return presenterData.getFb(); }

    public String getInstagram() { return presenterData.getInst(); }

    public String getPinterest() { return presenterData.getPint(); }

    public String getYoutube() { return presenterData.getYoutube(); }

    public String getGooglePlus() { return presenterData.getGplus(); }

    public String getSocialWebsite() { return presenterData.getWeb(); }

    public String getSocialWebsite2() { return presenterData.getWeb2(); }

    public String getBlog() { return presenterData.getBlog(); }

    public String getNotes() { return presenterData.getNotes(); }

    public boolean isVip() { return presenterData.isVip(); }

    public String getVipNotes() { return presenterData.getVipNotes(); }

    /** Whether the speaker speaks in a presentation with audience response. */
    public boolean isArs() { return presenterData.isARSSpeaker(); }

    public boolean hasBeenAddedToContacts() { return presenterData.hasBeenAddedToContacts(); }

    public void setAddedToContacts(String added) { presenterData.setAddedToContacts(added); }

    /**
     * The view argument is ignored: every view type gets the full name as title and the
     * organization as subhead.
     */
    @Override
    public String getTitle(int view) { return presenterData.getFulln(); }

    @Override
    public String getSubhead(int view) { return presenterData.getOrg(); }

    @Override
    public boolean hasSubhead(int view) { return com.bumptech.glide.d_2.y(presenterData.getOrg()); }

    @Override
    public String getHeader(int position) {
        // The section header is the first letter of the last name.
        String last = presenterData.getLn();
        // For example, last name "Nguyen" gives "N". A null or empty last name gives a null
        // header. The letter keeps its original case.
        return last != null && last.length() >= 1 ? last.substring(0, 1) : null;
    }

    @Override
    public boolean continuable() { return false; }

    @Override
    public String getTimestamp() { return null; }

    @Override
    public boolean hasTimestamp() { return false; }

    @Override
    public boolean isClickable() { return true; }

    @Override
    public String getIconURL() {
        // The stored photo file name is appended to a fixed photo folder without any encoding.
        return "http://www.photo-host.example/uploads/photos/" + presenterData.getPhoto();
    }

    @Override
    public boolean hasIcon() { return com.bumptech.glide.d_2.y(presenterData.getPhoto()); }

    /**
     * 0 and 8 are the values of Android's View.VISIBLE and View.GONE, so the icon view is removed
     * from layout whenever hasIcon is false.
     */
    @Override
    public int getIconVisibility() { return hasIcon() ? 0 : 8; }

    @Override
    public String getFilesize() { return null; }

    @Override
    public boolean hasFilesize() { return false; }

    /**
     * Only the exact string "1" counts as bookmarked. toggleBookmark writes "1" or "0".
     */
    @Override
    public boolean isBookmarked() { return "1".equals(presenterData.getBookmarked()); }

    @Override
    public boolean hasBookmark() { return true; }

    /**
     * Saves the flag on the presenter's row and queues a "PresenterData" sync record:
     * event id, account id, account key, presenter id, seconds, flag (split on "@@@").
     */
    @Override
    public void toggleBookmark(boolean bookmarked) {
        // A presenter restored from serialization has a null conference, because the field is
        // transient. Toggling it then does nothing, not even the in-memory flag change.
        if (conference == null) {
            return;
        }
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.instance);
        // The flag is set in memory before the database write, so isBookmarked and the sync record
        // carry the new value whatever the update does.
        presenterData.setBookmarked(bookmarked ? "1" : "0");
        try {
            Dao dao = helper.daoFor(PresenterData.class);
            UpdateBuilder ub = dao.updateBuilder();
            // The row is matched on both presenter id and the conference's event id, so a row with
            // the same presenter id in another event is left alone.
            ub.where().eq("presenterID", presenterData.getId()).and().eq("appEventID", conference.getEventId());
            ub.updateColumnValue("bookmarked", presenterData.getBookmarked());
            ub.update();
        } catch (SQLException e) {
        }
        SyncData sync = new SyncData();
        sync.setDataId(presenterData.getId());
        sync.setDataType("PresenterData");
        List<String> data = new ArrayList<>();
        data.add(conference.getAccount().getAppEventID());
        data.add(conference.getAccount().getAccountID());
        data.add(conference.getAccount().getAccountKey());
        data.add(presenterData.getId());
        // Whole seconds, rounded down: for example, 12345678 ms becomes "12345".
        data.add(String.valueOf(System.currentTimeMillis() / 1000));
        data.add(presenterData.getBookmarked());
        // The order of the adds is the record's layout. Event, account, key, presenter 42, 12345
        // and "1" become one string with "@@@" between each pair. Reordering the adds changes what
        // each position means.
        sync.setPostData(TextUtils.join("@@@", data));
        try {
            sync.setAppClientID(conference.getClientId());
            sync.setAppEventID(conference.getEventId());
            // "0" marks the record as not yet synced. It is created whatever the outcome of the
            // row update above.
            sync.setSynced("0");
            helper.daoFor(SyncData.class).create(sync);
        } catch (SQLException e) {
        }
        // The sync starts right away with the same SyncData object that was just passed to create.
        AppNavigator.startSync(EventScribeApplication.instance, sync, null, null);
    }
}
