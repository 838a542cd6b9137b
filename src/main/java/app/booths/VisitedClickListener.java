/*
 * Tapping a booth's visited icon flips its visited flag between "1" and "0" and swaps the tapped
 * image. It then passes the booth to the adapter store's z, syncs the visit through BoothSyncer,
 * and starts a background download of the conference's event.
 */
package app.booths;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.booths.BoothData;

import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import app.sync2.BoothSyncer;

public final class VisitedClickListener implements View.OnClickListener {
    public final BoothAdapter adapter;
    public final BoothData booth;

    public VisitedClickListener(BoothAdapter boothAdapter, BoothData boothData) {
        this.adapter = boothAdapter;
        this.booth = boothData;
    }

    @Override
    public void onClick(View view) {
        BoothData booth = this.booth;
        BoothAdapter adapter;
        if (d_2.x(booth.getVisited())) {
            adapter = this.adapter;
            adapter.imageLoader.displayImage((ImageView)view, "drawable://2131231681");
            booth.setVisited("0");
        } else {
            adapter = this.adapter;
            adapter.imageLoader.displayImage((ImageView)view, "drawable://2131231682");
            booth.setVisited("1");
        }

        // Unlike the bookmark listener, this one takes the account from adapter.conference rather
        // than from adapter.account.
        adapter = this.adapter;
        adapter.boothStore.z(booth);
        (new BoothSyncer(new SyncDataStore(adapter.getContext(), adapter.conference), new DatabaseHelper(adapter.getContext(), 4), adapter.conference.getAccount())).syncBoothVisit(booth);
        AppNavigator.downloadEventInBackground(adapter.getContext(), adapter.conference.getEventId());
    }
}
