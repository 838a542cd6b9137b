/*
 * Follows the poster data's handout link when hasHandout reports one. With no handout, it posts an
 * AlertEvent carrying the handout and no-handout strings on the default EventBus, so the alert
 * appears only if something is subscribed to that event.
 */
package app.menu3;

import android.view.View;

import app.model.AlertEvent;
import app.navigation.AppNavigator;
import org.greenrobot.eventbus.EventBus;
import com.velnevio.avacme.R;

public final class HandoutLinkClickListener implements View.OnClickListener {
    
    public final PresenterMenuItem owner;

    public HandoutLinkClickListener(PresenterMenuItem presenterMenuItem) {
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
