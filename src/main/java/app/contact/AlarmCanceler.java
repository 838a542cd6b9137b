/*
 * Cancels the app's pending alarms for seven background services, one AlarmManager call each. Each
 * call builds a service PendingIntent for the target class with request code 0 and FLAG_IMMUTABLE,
 * and the system removes any alarm whose PendingIntent matches it.
 */
package app.contact;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;
import com.velnevio.mydefaultpname.booths.BoothDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.posters.PosterDownloaderService;
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.McLippertChecker;

import java.util.concurrent.TimeUnit;

public final class AlarmCanceler {

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        timeUnit.toMillis(30L);
        timeUnit.toMillis(5L);
        timeUnit.toMillis(60L);
        timeUnit.toMillis(30L);
    }

    /**
     * The seven calls are independent, so their order does not matter. A match needs the same
     * service class and the same request code 0; extras on the scheduling Intent are not compared.
     * An alarm set with another request code, or through a broadcast or activity PendingIntent, is
     * left in place.
     */
    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getService creates the PendingIntent if none
        // exists, and cancel then finds no matching alarm and does nothing.
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, McLippertChecker.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, AttendeeDownloaderService.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, BoothDownloaderService.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, PosterDownloaderService.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, PresentationDownloaderService.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, ConfigDownloaderService.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, Analytics.class), PendingIntent.FLAG_IMMUTABLE));
    }
}
