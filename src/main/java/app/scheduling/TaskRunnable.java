/*
 * Runnable whose run method does one of three jobs chosen by taskType, with the four generic
 * fields holding that job's arguments. Type 0 routes an event to the backend registered for its
 * transport and reports the outcome to a responder. Type 1 copies a value into each candidate work
 * spec, then schedules them. Any other type releases an audio track, posts a close callback and
 * updates a shared count.
 */
package app.scheduling;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.work.impl.WorkDatabase;

import app.activity.ActivityHolder;
import app.background.SelectorTask;
import app.fragments.BaseFragment;
import app.guard.ActionHolder;
import app.media.TrackConfig;
import app.playback.PostedRunnable;
import app.session.SessionState;
import app.store.LocalEventStore;
import app.transport.LeadIdCallable;
import app.transport.TransportContext;
import app.work.db.LeadEntityDecorator;

import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int taskType;

    /**
     * What owner, payload, callback and extra mean depends on taskType; each branch casts them, so
     * mismatched arguments throw ClassCastException.
     */
    public final Object owner;

    public final Object payload;

    public final Object callback;
    public final Object extra;

    public TaskRunnable(int type, Object owner, Object payload, Object callback, Object extra) {
        this.taskType = type;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // hand the event to the backend registered for its transport

                DefaultScheduler scheduler = (DefaultScheduler) owner;
                TransportContext transportContext = (TransportContext) payload;
                String transportName = transportContext.backendName;
                BaseFragment responder = (BaseFragment) callback;
                LeadIdCallable request = (LeadIdCallable) extra;

                try {
                    app.backends.LeadIdCallable backend =
                            scheduler.backendRegistry.getBackend(transportName);
                    // Example: transport "x" with no backend is logged, and the responder gets the
                    // message Transport backend 'x' is not registered.
                    if (backend == null) {
                        String message =
                                "Transport backend '" + transportName + "' is not registered";
                        DefaultScheduler.logger.warning(message);
                        responder.complete(new IllegalArgumentException(message));
                    } else {
                        LeadIdCallable batchedEvent = ((app.remote.ActionHolder) backend).decorate(request);
                        ActionHolder jobScheduler = scheduler.jobScheduler;
                        // The job wraps the scheduler, code 7, the transport context and the
                        // decorated event, and runs through runGuarded before success is reported.
                        SelectorTask job = new SelectorTask(scheduler, 7, transportContext, batchedEvent);
                        ((LocalEventStore) jobScheduler).runGuarded(job);
                        responder.complete(null);
                    }
                } catch (Exception e) {
                    // Failures in lookup, decoration or scheduling go to the responder instead of
                    // escaping run.
                    DefaultScheduler.logger.warning(
                            "Error scheduling event " + e.getMessage());
                    responder.complete(e);
                }
                break;

            case 1:
                // pass the value on to every candidate, then schedule them
                List<app.work.db.LeadIdCallable> candidates =
                        (List<app.work.db.LeadIdCallable>) owner;
                app.webview2.LeadIdCallable oldWorkSpec =
                        (app.webview2.LeadIdCallable) payload;
                androidx.work.b_2 configuration =
                        (androidx.work.b_2) callback;
                WorkDatabase workDatabase = (WorkDatabase) extra;

                // Every candidate gets the old value before scheduling, so the scheduler sees the
                // updated specs.
                for (app.work.db.LeadIdCallable newWorkSpec : candidates) {
                    newWorkSpec.apply(oldWorkSpec.value);
                }
                LeadEntityDecorator.schedule(configuration, workDatabase, candidates);
                break;

            default:
                // release the audio track, notify the listener and shut the shared executor down when unused

                AudioTrack audioTrack = (AudioTrack) owner;
                ActivityHolder callbackWrapper = (ActivityHolder) payload;
                // This still reads the callback field; the local named callback declared next
                // shadows it from there on.
                Handler postCloseThread = (Handler) callback;
                TrackConfig callback = (TrackConfig) extra;

                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // This runs even if flush or release throws. Posting is skipped when no
                    // wrapper is given or the handler's thread has ended.
                    if (callbackWrapper != null && postCloseThread.getLooper().getThread().isAlive()) {
                        postCloseThread.post(new PostedRunnable(23, callbackWrapper, callback));
                    }
                    synchronized (SessionState.lock) {
                        // Example: with two tracks open, the count goes from 2 to 1 and the
                        // executor stays. The second release reaches 0, shuts it down and clears
                        // the field.
                        if (--SessionState.activeCount == 0) {
                            SessionState.executor.shutdown();
                            SessionState.executor = null;
                        }
                    }
                }
                break;
        }
    }
}
