package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;

/**
 * Opens the details for a given mission.
 */
public final class MissionClickListener implements View.OnClickListener {

    /** The mission. */
    public final Mission mission;

    /**
     * Instantiates a new mission click listener.
     * 
     * @param mission
     *            the mission
     */
    public MissionClickListener(Mission mission) {
        super();
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        // The mission's id is passed under "missionId"; the details screen loads the mission from
        // it.
        int id = this.mission.getId();
        Intent intent = new Intent(context, MissionDetailsActivity.class);
        intent.putExtra("missionId", id);
        context.startActivity(intent);
    }
}
