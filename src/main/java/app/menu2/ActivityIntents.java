/*
 * Maps an activity type to the screen class it opens and builds an Intent for it with the given
 * extras. The map is filled once, when the class is loaded, and is only read after that.
 */
package app.menu2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;

import java.util.HashMap;

public abstract class ActivityIntents {

    /**
     * Raw map from ActivityType to the activity class to launch; it is filled in the static block
     * below.
     */
    public static final HashMap activityClasses;

    public static Intent createIntent(Context context, ActivityType intentType, Bundle extras) {
        final Class activityClass = (Class) activityClasses.get(intentType);
        // A type with no entry gets an Intent with no target class, so the caller must set a
        // target before starting it.
        Intent myIntent = activityClass != null ? new Intent(context, activityClass) : new Intent();
        myIntent.putExtras(extras);

        return myIntent;
    }

    static {
        HashMap map = new HashMap();
        map.put(ActivityType.EXHIBITOR_HUB, ExhibitorMapActivity.class);
        // Both EXHIBITOR_HUB and EXHIBITOR_MAP open the same activity; the passed extras are the
        // only way the two are told apart.
        map.put(ActivityType.EXHIBITOR_MAP, ExhibitorMapActivity.class);
        map.put(ActivityType.BOOTH_SPEAKER, BoothSpeakerDisplayActivity.class);
        map.put(ActivityType.EXHIBITOR_STAFF, ExhibitorStaffDisplayActivity.class);
        activityClasses = map;
    }
}
