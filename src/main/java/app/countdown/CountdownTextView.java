/*
 * A text view that removes its own countdown tick when it leaves the window, so a detached cell
 * stops ticking.
 */
package app.countdown;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One cell of the countdown tile. The cell keeps its own handler and the tick it posts on it, so
 * the tick can be removed when the cell leaves the window.
 */
public class CountdownTextView extends AppCompatTextView {
    public Handler handler;
    public Runnable tickRunnable;

    public CountdownTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The owner must set both fields when it posts the tick; if either is null, nothing is
        // removed.
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }
}
