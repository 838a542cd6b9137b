package sync;

import android.content.Context;
import android.content.Intent;

import app.orm.DaoHolder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleUpdaterService;

import androidx.core.content.ContextCompat;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Creates or updates schedule items and then starts the service that refreshes
 * the changed ones.
 */
public final class ScheduleSaveTask implements Callable<Object> {
    /**
     * Iterated once by call(). An empty list still starts the service, with a null event id and
     * empty id lists.
     */
    public final Iterable<ScheduleData> scheduleData;
    public final DaoHolder helper;

    public ScheduleSaveTask(DaoHolder helper, ArrayList<ScheduleData> scheduleData) {
        this.scheduleData = scheduleData;
        this.helper = helper;
    }

    /**
     * Runs inside callBatchTasks. The stored copy must be read before createOrUpdate overwrites
     * it, or the stamp comparisons would always match.
     */
    @Override
    public Object call() throws SQLException {
        ArrayList<String> scheduleIds = new ArrayList<>();
        ArrayList<String> updatedScheduleIds = new ArrayList<>();
        String eventId = null;
        for (ScheduleData scheduleItem : scheduleData) {
            ScheduleData originalItem = (ScheduleData) helper.dao.queryForSameId(scheduleItem);

            // If the item is already stored
            if (originalItem != null) {

                // If the slides change stamp has changed
                if (!originalItem.getPresentationSlidesChangeUnixStamp().equals(
                    scheduleItem.getPresentationSlidesChangeUnixStamp())) {

                    scheduleIds.add(originalItem.getScheduleID());
                }

                // If the updated slides stamp has changed, add to list
                if (!originalItem.getPscusu().equals(scheduleItem.getPscusu())) {
                    updatedScheduleIds.add(originalItem.getScheduleID());
                }
            }

            // Overwritten on each item, so the last item's event id is the one sent.
            eventId = scheduleItem.getAppEventID();

            helper.dao.createOrUpdate(scheduleItem);
        }

        // Start the service that refreshes the changed schedules
        Context context = EventScribeApplication.instance;
        Intent i = new Intent(context, ScheduleUpdaterService.class);
        i.putExtra("eventId", eventId);
        i.putStringArrayListExtra("scheduleIds", scheduleIds);
        i.putStringArrayListExtra("updatedScheduleIds", updatedScheduleIds);
        // Started once, after the whole batch. Items that were not stored before never appear in
        // either id list, because they have no stored copy to compare with.
        ContextCompat.startForegroundService(EventScribeApplication.instance, i);

        return null;
    }
}
