/*
 * Tapping a booth's bookmark icon flips its bookmarked flag between "1" and "0" and swaps the
 * tapped image. It then passes the booth to the adapter store's z and to e_2's s, which is built
 * from a SyncDataStore, a DatabaseHelper and the adapter's account, and finally starts a
 * background download of the conference's event.
 */
package app.booths;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.nostra13.universalimageloader.core.e_2;

import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BoothAdapter adapter;
    public final BoothData booth;

    public BookmarkClickListener(BoothAdapter boothAdapter, BoothData boothData) {
        this.adapter = boothAdapter;
        this.booth = boothData;
    }

    @Override
    public void onClick(View view) {
        BoothData booth = this.booth;
        BoothAdapter adapter;
        // When d_2.x accepts the current flag, the booth gets "0" and the drawable that getView
        // shows when that test fails, so the icon matches the new state before the list redraws.
        if (d_2.x(booth.getBookmarked())) {
            adapter = this.adapter;
            adapter.imageLoader.displayImage((ImageView)view, "drawable://2131231047");
            booth.setBookmarked("0");
        } else {
            adapter = this.adapter;
            adapter.imageLoader.displayImage((ImageView)view, "drawable://2131231048");
            booth.setBookmarked("1");
        }

        adapter = this.adapter;
        adapter.boothStore.z(booth);
        (new e_2(new SyncDataStore(adapter.getContext(), adapter.conference), new DatabaseHelper(adapter.getContext(), 4), adapter.account)).s(booth);
        AppNavigator.downloadEventInBackground(adapter.getContext(), adapter.conference.getEventId());
    }
}
