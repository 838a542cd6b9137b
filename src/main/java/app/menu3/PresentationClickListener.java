/*
 * Opens the slides of the item's presentation when the item is clicked. AccessChecker first tests
 * the conference account and configuration against the presentation. When access is denied, a long
 * toast explains the required access level instead.
 */
package app.menu3;

import android.view.View;
import android.widget.Toast;

import access.AccessChecker;
import app.navigation.AppNavigator;
import com.velnevio.avacme.R;

public final class PresentationClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public PresentationClickListener(PresenterMenuItem presenterMenuItem) {
        this.item = presenterMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem basePresenterMenuItem = this.item;
        // The same three inputs decide access in PresenterListClickListener. A denial shows the
        // same slide_access_level message.
        if (AccessChecker.hasAccess(basePresenterMenuItem.conference.getAccount(), basePresenterMenuItem.conference.getConfig(), basePresenterMenuItem.presentation)) {
            AppNavigator.openSlides(view.getContext(), basePresenterMenuItem.presentation, 0, basePresenterMenuItem.conference, false, 1);
        } else {
            Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.slide_access_level), Toast.LENGTH_LONG).show();
        }
    }
}
