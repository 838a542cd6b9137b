/*
 * Handles a tap on a list row's session control by checking the row's account, the conference
 * config and the presentation with AccessChecker. Without access, it posts a 2.5-second toast over
 * EventBus with the config's insufficient-access text in the nav colours. With access, it loads
 * the presenters from the event database and hands them to AppNavigator to open the slides or a
 * dialog.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import access.AccessChecker;
import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import org.greenrobot.eventbus.EventBus;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import app.popup.events.ToastEvent;

import java.util.ArrayList;

public final class AccessibleSessionClickListener implements View.OnClickListener {
    
    public final ListItemHolder owner;

    public AccessibleSessionClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    
    @Override
    public void onClick(View view) {
        // The holder is read through its SecondaryMenuItem type, which holds the account,
        // conference and presentation fields that both branches use.
        SecondaryMenuItem owner = this.owner;
        if (!AccessChecker.hasAccess(owner.account, owner.conference.getConfig(), owner.presentation)) {
            EventBus.getDefault().post(new ToastEvent(2500L, owner.conference.getConfig().getInsuffienctAccessMessage(view.getResources()), owner.conference.getConfig().getNavBgColor(), owner.conference.getConfig().getNavFgColor()));
        } else {
            ArrayList pres = new PresenterDataSource(view.getContext(), owner.conference).getPresenters(view.getContext(), EventDatabaseHelper.getInstance(view.getContext()), owner.account, owner.presentation);
            Context context = view.getContext();
            Presentation presentation = owner.presentation;
            Conference conference = owner.conference;
            // The final argument here is true, while SlideViewClickListener passes false to the
            // same call.
            AppNavigator.openSlideOrDialog(context, presentation, conference, pres, conference.getConfig(), true);
        }
    }
}
