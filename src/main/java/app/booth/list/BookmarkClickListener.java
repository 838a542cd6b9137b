/*
 * Handles taps on a booth's bookmark icon in a search row. It flips the booth's bookmarked flag
 * between "0" and "1", swaps the icon image, saves the booth through the adapter's store, posts a
 * BoothRef on the default EventBus, starts the sync step and starts a background download of the
 * event. The context, store, image loader, conference and account all come from the owning
 * BoothSearchAdapter.
 */
package app.booth.list;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.booths.BoothData;

import app.sync.SyncDataStore;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BoothSearchAdapter adapter;
    public final BoothData booth;

    public BookmarkClickListener(BoothSearchAdapter adapter, BoothData boothData) {
        this.adapter = adapter;
        this.booth = boothData;
    }

    public void onClick(View view) {
        // The branch depends only on the value d_2.x returns for the current flag. The image and
        // the stored flag change together, so the store update, event and sync below all see the
        // new value.
        if (com.bumptech.glide.d_2.x(this.booth.getBookmarked())) {
            this.adapter.imageLoader.setImageSync((ImageView) view, "drawable://2131231047");
            this.booth.setBookmarked("0");
        } else {
            this.adapter.imageLoader.setImageSync((ImageView) view, "drawable://2131231048");
            this.booth.setBookmarked("1");
        }
        this.adapter.boothStore.update(this.booth);
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        BoothRef boothRef = new BoothRef();
        boothRef.booth = this.booth;
        eventBus.post(boothRef);
        new com.nostra13.universalimageloader.core.e_2(
                new SyncDataStore(this.adapter.getContext(), this.adapter.conference),
                new DatabaseHelper(this.adapter.getContext(), 4),
                this.adapter.account2).s(this.booth);
        AppNavigator.downloadEventInBackground(this.adapter.getContext(), this.adapter.conference.getEventId());
    }
}
