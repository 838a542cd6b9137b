package tasks;

import io.reactivex.rxjava3.core.Completable;

/** Work that can be run as a Completable. */
public interface CompletableTask {
    Completable getCompletable();
}
