/*
 * Runs one of three UI actions for a BaseEventActivity, chosen by kind. The owner's database-error
 * path and bus handlers post it through runOnUiThread, so the view work runs on the main thread.
 */
package app.login;

import android.widget.Toast;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final BaseEventActivity owner;

    public ActivityTaskRunnable(BaseEventActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 follows a failed AppInfo query: a long toast, then the host activity
                // finishes.
                Toast.makeText(this.owner.activity, "Error accessing database.", Toast.LENGTH_LONG).show();
                this.owner.activity.finish();
                break;
            case 1:
                this.owner.showNoInternet();
                break;
            // Kind 2, and any other value, restores the normal submit button.
            default:
                this.owner.showSubmitButton();
        }
    }
}
