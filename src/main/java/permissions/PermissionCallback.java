/*
 * Implementations supply a request code, the action to run once every permission is held, and the
 * message shown on refusal.
 */
package permissions;

/**
 * An action that needs runtime permissions, run through BaseActivity.runWithPermissions: the
 * request code it asks with, the action itself once every permission is held, and what to show
 * when one is refused.
 */
public interface PermissionCallback {
    int permissionCode();

    void launchAction();

    void showStoragePermissionMessage();
}
