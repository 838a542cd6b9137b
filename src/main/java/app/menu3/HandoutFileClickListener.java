/*
 * Opens the poster's handout through AppNavigator when the poster data has one. Otherwise it posts
 * an AlertEvent over EventBus with the handout title and the no-handout message, and whichever
 * subscriber is registered shows it.
 */
package app.menu3;

import android.view.View;

import app.model.AlertEvent;
import app.navigation.AppNavigator;
import org.greenrobot.eventbus.EventBus;
import com.velnevio.avacme.R;

public final class HandoutFileClickListener implements View.OnClickListener {
    
    public final PresenterMenuItem owner;

    public HandoutFileClickListener(PresenterMenuItem presenterMenuItem) {
        this.owner = presenterMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        PresenterMenuItem owner = this.owner;
        if (owner.posterData.hasHandout()) {
            AppNavigator.openLink(view.getContext(), owner.posterData.getHandout());
        } else {
            EventBus.getDefault().post(new AlertEvent(view.getResources().getString(R.string.handout), view.getResources().getString(R.string.no_handout)));
        }
    }
}
