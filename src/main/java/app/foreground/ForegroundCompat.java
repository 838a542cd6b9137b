/*
 * Starts the given service in the foreground by passing the id, notification and service type
 * unchanged to the platform call.
 */
package app.foreground;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundCompat {
    public static void startForeground(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }
}
