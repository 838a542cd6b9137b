package app.sync3;

import io.reactivex.rxjava3.core.Completable;

/**
 * An interface representing a class which provides a completable
 */
public interface CompletableProvider
{
    /**
     * Gets the completable
     * @return The completable for this class
     */
    Completable getCompletable();
}
