/*
 * Pairs a request code with one action for an answer that grants the permissions and another for
 * one that does not.
 */
package la;

/**
 * The answer to a runtime permission request made through BaseActivity.requestAppPermissions:
 * the request code it was made with, and what to do when every permission was granted or not.
 */
public interface ImageLoadingCallback {
    int requestCode();

    void onGranted();

    void onDenied();
}
