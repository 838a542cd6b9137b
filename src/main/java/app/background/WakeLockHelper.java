/*
 * Starts a service while a partial wake lock is held, and falls back to a plain start when no
 * power service is available. The lock is local to the call and is not reference-counted. It is
 * freed at once when nothing was started; otherwise only its 60 000 ms timeout ends it.
 */
package app.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Starts a service while holding a partial wake lock, so the device stays awake until the
 * service has begun its work. The lock is released on its own after a minute.
 */
public final class WakeLockHelper {
    private static final long WAKE_LOCK_TIMEOUT_MS = 60_000L;

    private WakeLockHelper() {
    }

    public static ComponentName startWithWakeLock(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:service-start");
            // Without reference counting, a single release frees the lock whatever its acquire
            // count.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
        }
        // startService returns null when no matching service exists, and that is the only failure
        // handled below.
        ComponentName started = context.startService(intent);
        if (started == null && wakeLock != null) {
            // Nothing was started: nobody will need the device awake.
            wakeLock.release();
        }
        return started;
    }
}
