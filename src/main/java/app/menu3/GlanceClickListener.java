/*
 * Starts the glance screen through ActivityLauncher with the clicked view's context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.glance.GlanceActivity;

public final class GlanceClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity2(v.getContext(), GlanceActivity.class);
    }
}
