/*
 * Visited toggle for a booth detail screen, which also reloads the booth when a screen it launched
 * returns. A toggle saves locally, notifies list screens, then syncs and asks for the event to be
 * downloaded in the background.
 */
package app.booth.list;

import com.bumptech.glide.d_2;

import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.schedule.MenuItemState;
import app.sync.SyncDataStore;
import app.sync2.BoothSyncer;

import org.greenrobot.eventbus.EventBus;

/**
 * Visited toggle for the booth in a ExhibitorDisplayFragment. Like the bookmark action, it reads
 * fragment.booth on every call.
 */
public final class BoothVisitedAction implements androidx.activity.result.ActivityResultCallback<Object>, MenuItemState {

    public final ExhibitorDisplayFragment fragment;

    public BoothVisitedAction(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isEnabled() {
        // Passes the stored visited string through d_2.x; the same test decides which way apply
        // flips the flag.
        return d_2.x(fragment.booth.getVisited());
    }

    // Reloads the booth once the started screen returns
    @Override
    public void onActivityResult(Object result) {
        ExhibitorDisplayFragment fragment = this.fragment;
        // The id comes from the fragment arguments under boothIdExtra, and the fresh object
        // replaces fragment.booth so later calls see it.
        fragment.booth = fragment.loadBooth(fragment.getArguments().getString("boothIdExtra"));
    }

    @Override
    public void apply() {
        ExhibitorDisplayFragment f = fragment;
        if (d_2.x(f.booth.getVisited())) {
            f.booth.setVisited("0");
        } else {
            f.booth.setVisited("1");
        }
        f.dataHelper.update(f.booth);
        // Posted before the sync so ExhibitorListFragment2 updates its matching row without
        // waiting for it.
        EventBus.getDefault().post(new BoothWrapper(f.booth));
        SyncDataStore dataStore = new SyncDataStore(f.getContext(), f.getConference());
        DatabaseHelper databaseHelper = new DatabaseHelper(f.getContext(), 4);
        new BoothSyncer(dataStore, databaseHelper, f.getConference().getAccount()).syncBoothVisit(f.booth);
        AppNavigator.downloadEventInBackground(f.getContext(), f.getConference().getEventId());
    }
}
