/*
 * Starts a service in the foreground and, when the platform refuses with
 * ForegroundServiceStartNotAllowedException or SecurityException, logs a warning through the
 * WorkManager Logger instead of propagating the exception. The method returns normally in both
 * cases, so callers get no signal that the start failed. Other exceptions still propagate.
 */
package app.foreground;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.Logger;

public abstract class ForegroundStarter {
    public static void startForegroundSafely(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(notificationId, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            Logger logger = Logger.get();
            // Logged at warning level (5), which the logger checks against its own level
            logger.warning(
                        Logger.tagWithPrefix("SystemFgService"),
                        "Unable to start foreground service",
                        e);
        } catch (SecurityException e) {
            // Logged with the same tag and message as the case above, so the two causes differ
            // only in the attached exception.
            Logger logger = Logger.get();
            logger.warning(
                        Logger.tagWithPrefix("SystemFgService"),
                        "Unable to start foreground service",
                        e);
        }
    }
}
