/*
 * Starts the exhibitor map activity from the row's stored activity and asks it to open the
 * exhibitor map fragment. It then posts an ExhibitorMapOpenedEvent on the default EventBus.
 */
package app.menu3;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import events.ExhibitorMapOpenedEvent;

public final class ExhibitorMapClickListener implements View.OnClickListener {
    public final SecondaryMenuItem host;

    public ExhibitorMapClickListener(SecondaryMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        Intent intent = new Intent(h.activity, ExhibitorMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OPENFRAGMENTEXTRA", FragmentType.EXHIBITOR_MAP.getName());
        h.activity.startActivity(intent);
        // startActivity returns before the map screen appears, so subscribers get this event while
        // the launch is still pending.
        EventBus.getDefault().post(new ExhibitorMapOpenedEvent());
    }
}
