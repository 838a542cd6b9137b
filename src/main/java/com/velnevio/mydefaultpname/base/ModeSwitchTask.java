/*
 * The owner is cast by mode: doInBackground calls the owner's filter on a worker thread, and
 * onPostExecute delivers the result on the main thread only if the owner is still showing. Modes 0
 * and 1 hold the owner strongly; the default mode reads a weak reference instead, so a gone
 * activity simply receives nothing.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Runs a list screen's filter off the main thread and hands the results back on it. Mode 0 serves
 * a BaseRecyclerActivity, mode 1 a DagBaseRecyclerFragment; a task made without arguments serves
 * the BaseSearchActivity in activityRef.
 */
public final class ModeSwitchTask extends AsyncTask<CharSequence, Void, Object> {
    /**
     * 0 and 1 pick the owner type; any other value, such as the 2 set by the no-argument
     * constructor, takes the activityRef path.
     */
    public final int mode;
    public final Object owner;
    /**
     * Must be set before execute for the default mode; left null, the task returns null and
     * delivers nothing.
     */
    public WeakReference<BaseSearchActivity> activityRef = null;

    public ModeSwitchTask() {
        this(null, 2);
    }

    public ModeSwitchTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    protected final Object doInBackground(CharSequence... texts) {
        // With no argument the filter gets null as its text.
        CharSequence text = texts.length > 0 ? texts[0] : null;
        switch (mode) {
            case 0:
                // The owner must match the mode's type, or the cast throws ClassCastException on
                // the worker thread.
                return ((BaseRecyclerActivity) owner).filterItems(text);
            case 1:
                return ((DagBaseRecyclerFragment) owner).performFilter(text);
            default:
                BaseSearchActivity activity = activityRef == null ? null : activityRef.get();
                return activity == null ? null : activity.filterItems(text);
        }
    }

    @Override
    protected final void onPostExecute(Object results) {
        // A cancelled task delivers nothing, so older results never replace newer ones.
        if (isCancelled()) {
            return;
        }
        switch (mode) {
            case 0:
                BaseRecyclerActivity recyclerActivity = (BaseRecyclerActivity) owner;
                // A finishing activity or a detached fragment gets no results, so no view is
                // updated once the screen is leaving.
                if (!recyclerActivity.isFinishing()) {
                    recyclerActivity.onItemsFiltered((List) results);
                }
                return;
            case 1:
                DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) owner;
                if (fragment.isAdded()) {
                    fragment.onFilterResults(results);
                }
                return;
            default:
                BaseSearchActivity activity = activityRef == null ? null : activityRef.get();
                // A null result means no search ran (a blank filter): the screen keeps what it shows.
                if (activity != null && !activity.isFinishing() && results != null) {
                    activity.onFilterResults((List) results);
                }
        }
    }
}
