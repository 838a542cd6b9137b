/*
 * Click handler bound to one presenter. A click opens that presenter's details through
 * AppNavigator, starting from the search activity given at construction and passing the
 * presenter's id. Both references are final and fixed when the listener is created.
 */
package app.slideshow;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;

/**
 * When a presenter is clicked, opens that presenter by id.
 */
public final class PresenterClickListener implements android.view.View.OnClickListener
{

    public final PresenterData presenter;
    public final PresentationSearchActivity activity;

    public PresenterClickListener(final PresentationSearchActivity a, final PresenterData p)
    {
        this.presenter = p;
        this.activity = a;
    }

    @Override
    public void onClick(final View v)
    {
        final PresentationSearchActivity ac = this.activity;
        // The presenter must be non-null, because its id is read at click time rather than at
        // construction.
        AppNavigator.openPresenterDetails(ac, presenter.getId());
    }
}
