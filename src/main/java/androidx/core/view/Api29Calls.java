/*
 * Collects calls that need API level 29, where setNotificationDelegate and the three-argument
 * startForeground exist, so callers must check the SDK level first. Both start methods pass the
 * data-sync service type, which the service must also declare in the manifest, or startForeground
 * rejects it.
 */
package androidx.core.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * API 29+ calls made from the app's services and its messaging setup: the notification delegate,
 * and starting a service in the foreground as a data sync.
 */
public final class Api29Calls {
    private Api29Calls() {
    }

    /** Lets Google Play services post notifications on the app's behalf. */
    public static void delegateNotificationsToPlayServices(NotificationManager notificationManager) {
        // Names the Google Play services package as delegate, so that package may post
        // notifications for this app.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /** Clears the notification delegate. */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    /** Starts an intent service in the foreground. */
    public static void startIntentServiceForeground(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    /** Starts a started service in the foreground. */
    public static void startServiceForeground(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
