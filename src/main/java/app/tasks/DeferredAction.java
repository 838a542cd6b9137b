/*
 * Runnable that a view posts to its handler. Only kind 1 does anything: it updates a countdown
 * label and reposts itself.
 */
package app.tasks;

import app.countdown.CountdownTextView;
import app.timer.CountdownUnit;

/**
 * Action posted on a view's handler. Kind 1 is the countdown tick: it shows how many of its unit
 * are left until the start time, above the unit's label, and posts itself again a second later
 * until the start has passed.
 */
public final class DeferredAction implements Runnable {
    public final CountdownTextView view;
    public final long unixStart;
    public final CountdownUnit unit;
    public final String detail;
    public final int kind;

    public DeferredAction(CountdownTextView view, long unixStart, CountdownUnit unit, String detail, int kind) {
        this.view = view;
        this.unixStart = unixStart;
        this.unit = unit;
        this.detail = detail;
        this.kind = kind;
    }

    /** The object the action works on. */
    public Object target() {
        return view;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // unixStart is in seconds, so the clock is cut to whole seconds before subtracting; a
            // start 90 seconds away gives secondsLeft 90.
            long secondsLeft = unixStart - (System.currentTimeMillis() / 1000);
            // A unit count below zero is shown as 0; the count sits on the first line and detail
            // on the line below it.
            view.setText(Math.max(unit.unitsLeft(secondsLeft), 0) + "\n" + detail);
            // Reposting stops once the start has passed or the view has no handler, and that ends
            // the chain of ticks.
            if (secondsLeft > 0 && view.handler != null) {
                view.handler.postDelayed(this, 1000);
            }
        }
    }
}
