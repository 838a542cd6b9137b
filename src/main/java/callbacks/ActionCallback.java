/*
 * Two no-argument callbacks, one for each button of the prompt.
 */
package callbacks;

/** The two actions a prompt offers: its primary and its secondary button. */
public interface ActionCallback {
    void onPrimaryAction();

    void onSecondaryAction();
}
