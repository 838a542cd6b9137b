/*
 * Contract for a primary action, a secondary action and an integer type code.
 */
package app.qr.scan;

public interface ImageLoadingCallback {
    void onPrimaryAction();
    void onSecondaryAction();

    int getType();
}
