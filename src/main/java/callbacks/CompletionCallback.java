/*
 * A no-argument callback that carries no result and only reports completion.
 */
package callbacks;

/**
 * Called once when a piece of background work has completed.
 */
public interface CompletionCallback {
    void onComplete();
}
