/*
 * Each click starts the task search screen through ActivityLauncher.startActivity2, using the
 * clicked view's context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

/**
 * Opens the tasks of the scavenger hunt.
 */
public final class ScavengerHuntClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity2(v.getContext(), TaskSearchActivity.class);
    }
}
