/*
 * Chooses, once per process, the runtime permission list for the running API level.
 */
package permissions;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions the launcher asks for before it opens an event: showing notifications
 * (Android 13 and later; earlier versions need no runtime grant for them).
 */
public final class PermissionSets {
    /**
     * Fixed when the class loads; below API 33 the array is empty, which
     * PermissionUtils.hasPermissions treats as all granted.
     */
    public static final String[] REQUIRED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[] {Manifest.permission.POST_NOTIFICATIONS}
            : new String[0];

    private PermissionSets() {
    }
}
