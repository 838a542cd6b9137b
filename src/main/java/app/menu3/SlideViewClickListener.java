/*
 * Opens a presentation's slides, or reports that presenter data is still downloading. It first
 * loads the presenters for the row's account and presentation from the event database. It shows
 * the downloading message when the presentation has slide-speaker data but is still downloading or
 * has no presenters yet.
 */
package app.menu3;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import com.bumptech.glide.DialogUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;

import java.util.ArrayList;

public final class SlideViewClickListener implements View.OnClickListener {
    
    public final ListItemHolder owner;

    public SlideViewClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    
    @Override
    public void onClick(View view) {
        SecondaryMenuItem owner = this.owner;
        ArrayList pres = new PresenterDataSource(view.getContext(), owner.conference).getPresenters(view.getContext(), EventDatabaseHelper.getInstance(view.getContext()), owner.account, owner.presentation);

        // For example, with slide-speaker data and an empty presenter list, the message shows even
        // when no download is running; without slide-speaker data, the slides open even
        // mid-download.
        if ((owner.presentation.isDownloadingData() || pres.size() <= 0) && owner.presentation.getPresentationData().hasSlideSpeakerData()) {
            Log.d("View Slide Icon", "Slide Data Downloading");
            DialogUtils.showMessage(owner.activity, owner.activity.getResources().getString(R.string.presenter_data_downloading));
        } else {
            Context context = view.getContext();
            Presentation presentation = owner.presentation;
            Conference conference = owner.conference;
            AppNavigator.openSlideOrDialog(context, presentation, conference, pres, conference.getConfig(), false);
        }
    }
}
