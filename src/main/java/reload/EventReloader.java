package reload;

import android.app.Activity;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.container.ContainerWorkService;

/**
 * Loads another event of the container: the container work runs again for that event, replacing
 * any pending container load.
 */
public final class EventReloader extends Thread {
    public final Activity activity;
    public final String eventId;

    public EventReloader(Activity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ContainerWorkService.class)
                .setInputData(new Data.Builder().putString("containerEventIdExtra", eventId).build())
                .build();
        WorkManager.getInstance(activity.getApplicationContext())
                .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request);
    }
}
