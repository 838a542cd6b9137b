/*
 * Immutable bundle of the application context plus a wall clock and a monotonic clock, which
 * BackendRegistry reads whenever it creates a new backend.
 */
package app.backend;

import android.content.Context;

import app.time.Clock;

public final class BackendDependencies {

    public final Context appContext;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public BackendDependencies(Context appContext, Clock wallClock, Clock monotonicClock) {
        this.appContext = appContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
