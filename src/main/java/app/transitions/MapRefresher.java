/*
 * Start, end and cancel receive the transition; pause and resume receive nothing.
 */
package app.transitions;

import androidx.transition.Transition;

/** Follows a transition of the map view: its start, end and cancel, and pauses and resumes. */
public interface MapRefresher {
    void onStart(Transition transition);

    void onEnd(Transition transition);

    void onCancel(Transition transition);

    void onPause();

    void onResume();
}
