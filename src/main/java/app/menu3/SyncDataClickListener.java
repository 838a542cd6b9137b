package app.menu3;

import android.view.View;
import android.widget.Toast;

import app.navigation.AppNavigator;

/**
 * Queues a background refresh of the event's data.
 */
public final class SyncDataClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public SyncDataClickListener(PresenterMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.enqueueEventInfoWork(v.getContext().getApplicationContext(), item.conference.getEventId());
        Toast.makeText(v.getContext(), "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
    }
}
