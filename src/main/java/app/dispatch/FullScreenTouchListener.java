/*
 * Gives press feedback or blocks scrolling, depending on the kind set once at construction.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling chosen by kind: 1 dims a dialog button while it is pressed, 2 keeps a scroll view
 * still under a full screen hero image, 3 dims a secondary menu item while it is pressed. Kinds 1
 * and 3 return false so the click still reaches the view.
 */
public final class FullScreenTouchListener implements View.OnTouchListener {
    public final int kind;

    public FullScreenTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            // Only moves are consumed, so downs and ups still reach the view and a tap there keeps
            // working.
            case 2:
                // The full screen widget fills the screen, so the grid under it is not scrolled.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            default:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Kind 1 dims to 0.4; kind 3, and any kind other than 1 or 2, dims to 0.6.
                        view.setAlpha(kind == 1 ? 0.4f : 0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL also restores full opacity, so a press that a parent takes over does
                    // not stay dimmed.
                    case MotionEvent.ACTION_CANCEL:
                        view.setAlpha(1.0f);
                        break;
                    default:
                        break;
                }
                return false;
        }
    }
}
