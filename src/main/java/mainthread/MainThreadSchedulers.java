/*
 * Holds one scheduler, built when the class loads and shared by every caller, that hands each unit
 * of work to a Handler on the main looper.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The RxJava 1 scheduler that runs its work on the Android main thread, for streams observed by
 * screens.
 */
public final class MainThreadSchedulers {

    /**
     * Handler::post acts as the Executor, so scheduled work runs on the main thread in the order
     * it was posted.
     */
    private static final Scheduler MAIN_THREAD =
            Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private MainThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
