/*
 * Checks runtime grants through ContextCompat and names the storage permission needed for handout
 * downloads.
 */
package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public final class PermissionUtils {

    /** Saving handout PDFs into the public Downloads folder. */
    public static final String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionUtils() {}

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty list has nothing to fail and
        // returns true, which is how PermissionSets.REQUIRED passes below API 33.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
