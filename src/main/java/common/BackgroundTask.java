package common;

import android.os.Process;

// Runs the work at background thread priority.
public abstract class BackgroundTask implements Runnable {

    @Override
    public final void run() {
        // 10 is THREAD_PRIORITY_BACKGROUND. It changes the calling thread, so the priority stays
        // after work returns.
        Process.setThreadPriority(10);
        work();
    }

    public abstract void work();

}
