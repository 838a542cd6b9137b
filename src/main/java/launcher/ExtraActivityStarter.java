/*
 * Builds an explicit intent for the activity class, puts the one string extra under the given key,
 * and starts the activity from the given context.
 */
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen with one string extra (an id the screen loads its content by).
 */
public final class ExtraActivityStarter {

    private ExtraActivityStarter() {
    }

    public static void startWithExtra(Context context, Class<? extends Activity> activity, String key, String value) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(key, value);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs a new task. Without this flag, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
