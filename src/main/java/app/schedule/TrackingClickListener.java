package app.schedule;

import android.view.View;

import app.webview2.AnalyticsTracker;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;

/**
 * Wraps an {@link View.OnClickListener} so that tapping a button first reports
 * an analytics event before delegating to the wrapped listener.
 */
public final class TrackingClickListener implements View.OnClickListener {
    public final SecondaryMenuButton button;
    public final View.OnClickListener listener;
    public final AnalyticsTracker tracker;

    public TrackingClickListener(SecondaryMenuButton button, AnalyticsTracker tracker, View.OnClickListener listener) {
        this.button = button;
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker analyticsTracker = this.tracker;
        // The event name is the button's action as a string, with category "ItemTapped".
        analyticsTracker.logEvent("" + this.button.getAction(), "ItemTapped");
        this.listener.onClick(view);
    }
}
