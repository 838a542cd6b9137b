/*
 * Bookmark toggle for one booth on a detail screen. It flips the booth's stored flag, saves it
 * locally, hands it on for syncing and tells other screens through EventBus.
 */
package app.booth.list;

import com.bumptech.glide.d_2;

import app.bookmark.BookmarkState;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.schedule.Refreshable;
import app.sync.SyncDataStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Bookmark state for the booth in a ExhibitorDisplayFragment. It reads fragment.booth on every call, so a
 * reloaded booth is picked up.
 */
public final class BoothBookmarkAction implements BookmarkState, Refreshable {

    public final ExhibitorDisplayFragment fragment;

    public BoothBookmarkAction(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return d_2.x(fragment.booth.getBookmarked());
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void refresh() {
        // Announces the current booth so listeners can redraw its bookmark state; the booth itself
        // is not changed.
        EventBus.getDefault().post(new BoothBookmarkEvent(fragment.booth));
    }

    @Override
    public void toggle() {
        ExhibitorDisplayFragment f = fragment;
        // The flag is stored as the string "0" or "1", and d_2.x on the current value decides
        // which branch runs.
        if (d_2.x(f.booth.getBookmarked())) {
            f.booth.setBookmarked("0");
        } else {
            f.booth.setBookmarked("1");
        }
        // Writes the new flag to the local store first; the calls below work from this already
        // updated booth.
        f.dataHelper.update(f.booth);
        SyncDataStore dataStore = new SyncDataStore(f.getContext(), f.getConference());
        DatabaseHelper databaseHelper = new DatabaseHelper(f.getContext(), 4);
        new com.nostra13.universalimageloader.core.e_2(dataStore, databaseHelper, f.getConference().getAccount()).s(
                f.booth);
        AppNavigator.downloadEventInBackground(f.getContext(), f.getConference().getEventId());
        // The BoothHolder lets ExhibitorListFragment2 copy the new flag onto its matching list
        // entry.
        EventBus.getDefault().post(new BoothHolder(f.booth));
    }
}
