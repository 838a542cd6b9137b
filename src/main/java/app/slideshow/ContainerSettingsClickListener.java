/*
 * Click listener that forwards each click, together with the clicked view, to the container search
 * activity's gotoSettings method.
 */
package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;

public final class ContainerSettingsClickListener implements View.OnClickListener {

    public final ContainerSearchActivity activity;

    public ContainerSettingsClickListener(ContainerSearchActivity containerSearchActivity) {
        this.activity = containerSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.gotoSettings(view);
    }
}
