/*
 * Adapts an EventBus post to an RxJava Action. Each run call posts the same stored event object to
 * the default bus, so running it twice posts it twice.
 */
package actions;

import io.reactivex.rxjava3.functions.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an event to the app's event bus when a timer or stream completes (the launcher posts its
 * container target this way after the splash delay).
 */
public final class EventAction implements Action {
    public final Object event;
    public final int kind;

    public EventAction(Object event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(event);
    }
}
