/*
 * Opens the presentation for the item after an access check, passing along its presenters. The
 * presenters are loaded from the event database for the item's account and presentation.
 * AppNavigator.openSlideOrDialog receives them with the conference and its configuration. When
 * access is denied, the same slide_access_level toast as PresentationClickListener is shown.
 */
package app.menu3;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import access.AccessChecker;
import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;

import java.util.ArrayList;

public final class PresenterListClickListener implements View.OnClickListener {
    public final MenuEntry item;

    public PresenterListClickListener(MenuEntry presenterMenuItem) {
        this.item = presenterMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem menuItem = this.item;
        // Presenters are only loaded after access is granted, so a denied click never touches the
        // database.
        if (AccessChecker.hasAccess(menuItem.conference.getAccount(), menuItem.conference.getConfig(), menuItem.presentation)) {
            Context context = view.getContext();
            // The list comes from the shared EventDatabaseHelper instance and is filtered by the
            // item's own account, which can differ from the conference's account.
            ArrayList presenters = new PresenterDataSource(context, menuItem.conference).getPresenters(context, EventDatabaseHelper.getInstance(context), menuItem.account, menuItem.presentation);
            context = view.getContext();
            Presentation presentation = menuItem.presentation;
            Conference conference = menuItem.conference;
            AppNavigator.openSlideOrDialog(context, presentation, conference, presenters, conference.getConfig(), false);
            return;
        }
        Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.slide_access_level), Toast.LENGTH_LONG).show();
    }
}
