/*
 * Closes the given PopupActivity by calling finish on it whenever the view this listener is
 * attached to is clicked.
 */
package app.popup.events;

import android.view.View;

import com.velnevio.mydefaultpname.popups.PopupActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final PopupActivity activity;

    public FinishOnClickListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View p) {
        this.activity.finish();
    }
}
