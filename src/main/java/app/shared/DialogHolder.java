/*
 * Holds one SharedInstance, created on class load and shared process-wide.
 */
package app.shared;

public final class DialogHolder {
    public static final SharedInstance dialog = new SharedInstance();
}
