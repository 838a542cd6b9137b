/*
 * Specializes BoothAdapter for the exhibitor search row layout, passing true for one
 * base-constructor flag. It supplies the listeners that toggle a booth's bookmark and visited
 * state. Those listeners read this adapter's context, image loader, store, conference and captured
 * account.
 */
package app.booth.list;

import android.content.Context;
import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import app.booths.BoothAdapter;
import app.booths.BoothSearchStore;
import app.images.ImageLoaderHelper;

import java.util.List;

public final class BoothSearchAdapter extends BoothAdapter {
    /**
     * Account details taken from the application at construction; BookmarkClickListener passes
     * them to its sync step.
     */
    public AccountDetails account2 = null;

    public BoothSearchAdapter(Context context, List list, BoothSearchStore boothSearchStore, int i, ImageLoaderHelper imageLoaderHelper, boolean z, boolean z2, Conference conference) {
        super(context, R.layout.exhibitor_search_row, list, boothSearchStore, i, true, imageLoaderHelper, z, z2, conference);
        this.account2 = EventScribeApplication.getAccountDetails();
    }

    @Override
    public final View.OnClickListener bookmarkListener(BoothData boothData) {
        return new BookmarkClickListener(this, boothData);
    }

    @Override
    public final View.OnClickListener visitedListener(BoothData boothData) {
        return new VisitedClickListener(this, boothData);
    }
}
