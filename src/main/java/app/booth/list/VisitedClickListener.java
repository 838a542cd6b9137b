/*
 * Handles taps on a booth's visited icon. It flips the visited flag between "0" and "1", swaps the
 * icon image, saves the booth through the adapter's store, posts a VisitedToggleEvent, syncs the
 * visit with BoothSyncer and starts a background download of the event. Unlike the bookmark
 * listener, the sync takes the conference's account rather than the adapter's.
 */
package app.booth.list;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;

import app.sync.SyncDataStore;
import app.menu.DatabaseHelper;
import app.sync2.BoothSyncer;
import app.navigation.AppNavigator;

public final class VisitedClickListener implements View.OnClickListener {
    public final BoothSearchAdapter adapter;
    public final BoothData booth;

    public VisitedClickListener(BoothSearchAdapter adapter, BoothData boothData) {
        this.adapter = adapter;
        this.booth = boothData;
    }

    public void onClick(View view) {
        // The flag is stored as a string. The branch depends only on d_2.x's result, and the store
        // update, event and sync that follow carry the new value.
        if (com.bumptech.glide.d_2.x(this.booth.getVisited())) {
            this.adapter.imageLoader.setImageSync((ImageView) view, "drawable://2131231681");
            this.booth.setVisited("0");
        } else {
            this.adapter.imageLoader.setImageSync((ImageView) view, "drawable://2131231682");
            this.booth.setVisited("1");
        }
        this.adapter.boothStore.update(this.booth);
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        VisitedToggleEvent visitedToggleEvent = new VisitedToggleEvent();
        visitedToggleEvent.booth = this.booth;
        eventBus.post(visitedToggleEvent);
        new BoothSyncer(
                new SyncDataStore(this.adapter.getContext(), this.adapter.conference),
                new DatabaseHelper(this.adapter.getContext(), 4),
                this.adapter.conference.getAccount()).syncBoothVisit(this.booth);
        AppNavigator.downloadEventInBackground(this.adapter.getContext(), this.adapter.conference.getEventId());
    }
}
