/*
 * Wraps one BoothData row as a ListItem, mapping the generic list slots onto booth fields:
 * subtitle and detail read exLogo1 and exLogo2, and speaker reads the bitmap URL. getCategory
 * builds the row title from the company name and booth number, depending on flag bits.
 * toggleBookmark and reset share one sequence on a "0"/"1" string flag: reload the row, flip the
 * flag, save it, hand the booth to a sync helper, then start a background download of the event.
 * toggleBookmark flips the bookmarked flag and reset flips the visited flag.
 */
package app.booths;

import android.content.Context;

import app.database.EventDatabaseHelper;
import strings.StringBuilderHelper;
import app.listable.ListItem;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import app.sync2.BoothSyncer;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class BoothListItem
extends ListItem {
    /**
     * The wrapped row; toggleBookmark and reset change its fields in place and write them back.
     */
    public final BoothData booth;

    public BoothListItem(BoothData boothData, Conference conference, int flags) {
        super(flags, conference);
        this.booth = boothData;
    }

    @Override
    public final ListItem bind(Object obj) {
        // Keeps this item's conference and flags, so one configured item can produce rows for many
        // booths; obj must be a BoothData or the cast throws.
        return new BoothListItem((BoothData) obj, this.conference, this.flags);
    }

    @Override
    public final boolean isBookmarked2() {
        return com.bumptech.glide.d_2.x(this.booth.getBookmarked());
    }

    @Override
    public final boolean isSessionItem() {
        return com.bumptech.glide.d_2.x(this.booth.getVisited());
    }

    @Override
    public final void toggleBookmark() {
        Dao dao = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(BoothData.class);
        BoothData boothData = this.booth;
        try {
            // Reloads the row first so the flip starts from the stored value and not a stale
            // in-memory copy; if the refresh fails, the in-memory value is flipped instead.
            dao.refresh(boothData);
        }
        catch (SQLException sQLException) {
        }
        // Uses the same test as isBookmarked2, so the saved value is always the opposite of what
        // the row showed: "0" when the test passes, "1" otherwise.
        if (com.bumptech.glide.d_2.x(boothData.getBookmarked())) {
            boothData.setBookmarked("0");
        } else {
            boothData.setBookmarked("1");
        }
        try {
            // A failed update is ignored, and the sync and download below still run with the
            // flipped in-memory value.
            dao.update(boothData);
        }
        catch (SQLException sQLException) {
        }
        Conference conference = this.conference;
        // A new sync store and database helper are built on every toggle; nothing here keeps them
        // between calls.
        SyncDataStore syncDataStore = new SyncDataStore(EventScribeApplication.instance, conference);
        DatabaseHelper databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 4);
        new com.nostra13.universalimageloader.core.e_2(syncDataStore, databaseHelper, conference.getAccount()).s(boothData);
        // Runs after the local write and the sync call.
        AppNavigator.downloadEventInBackground(EventScribeApplication.instance, conference.getEventId());
    }

    @Override
    public final void reset() {
        // Same reload, flip, save and sync steps as toggleBookmark, applied to the visited flag
        // and sent through BoothSyncer.syncBoothVisit.
        Dao dao = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(BoothData.class);
        BoothData boothData = this.booth;
        try {
            dao.refresh(boothData);
        }
        catch (SQLException sQLException) {
        }
        // The same test as isSessionItem picks the direction: "0" when it passes, "1" otherwise.
        if (com.bumptech.glide.d_2.x(boothData.getVisited())) {
            boothData.setVisited("0");
        } else {
            boothData.setVisited("1");
        }
        try {
            dao.update(boothData);
        }
        catch (SQLException sQLException) {
        }
        Conference conference = this.conference;
        SyncDataStore syncDataStore = new SyncDataStore(EventScribeApplication.instance, conference);
        DatabaseHelper databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 4);
        new BoothSyncer(syncDataStore, databaseHelper, conference.getAccount()).syncBoothVisit(boothData);
        AppNavigator.downloadEventInBackground(EventScribeApplication.instance, conference.getEventId());
    }

    @Override
    public final String getSubtitle() {
        return this.booth.getExLogo1();
    }

    @Override
    public final String getDetail() {
        return this.booth.getExLogo2();
    }

    @Override
    public final String getSpeaker() {
        return this.booth.getBitmapURL();
    }

    @Override
    public final int getViewType() {
        // Booths with a logo use view type 0 and all others use 8, so rows with and without a logo
        // get different layouts.
        if (this.booth.hasLogo()) {
            return 0;
        }
        return 8;
    }

    @Override
    public final String getCategory() {
        // The flags are checked in a fixed order, so 1024 wins over 2048 and 2048 wins over 8192.
        // For name "Acme" and booth number "101": 1024 gives "Acme (101)", 2048 gives "(101)
        // Acme", and 8192 gives "Acme (Booth 101)".
        boolean numberAfterName = this.hasFlag(1024);
        BoothData boothData = this.booth;
        if (numberAfterName) {
            return boothData.getCompanyDisplayName(false) + " (" + boothData.getCompanyBoothNumber() + ")";
        }
        if (this.hasFlag(2048)) {
            return "(" + boothData.getCompanyBoothNumber() + ") " + boothData.getCompanyDisplayName(false);
        }
        // Unlike the two forms above, the "Booth" form is used only when d_2.u does not hold for
        // the booth number; otherwise the bare display name is returned.
        if (this.hasFlag(8192) && !com.bumptech.glide.d_2.u(boothData.getCompanyBoothNumber())) {
            return StringBuilderHelper.concat(boothData.getCompanyDisplayName(false), " (Booth ", boothData.getCompanyBoothNumber(), ")");
        }
        return boothData.getCompanyDisplayName(false);
    }

    @Override
    public final boolean isPinned() {
        // Putting the constant first means a null config value returns false instead of throwing.
        return "2".equals(this.conference.getConfig().getExpoBrowseByImages());
    }

    @Override
    public final boolean isAppUser() {
        return true;
    }

    @Override
    public final boolean isDocumentItem() {
        // A row counts only when the booth has a logo and flag 67108864 is clear.
        return this.booth.hasLogo() && !this.hasFlag(67108864);
    }
}
