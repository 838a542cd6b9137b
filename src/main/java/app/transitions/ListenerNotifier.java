/*
 * Implementations decide which MapRefresher callback fires for the transition event.
 */
package app.transitions;

import androidx.transition.Transition;

/** Tells one listener of a transition's event. */
public interface ListenerNotifier {
    void notifyListener(MapRefresher listener, Transition transition, boolean reverse);
}
