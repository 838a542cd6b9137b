/*
 * Click listener for a container search activity that opens the content-app search screen. The
 * stored activity serves both as the Intent's source and as the context that starts it.
 */
package app.slideshow;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

public final class ContainerSearchClickListener implements View.OnClickListener {

    public final ContainerSearchActivity activity;

    public ContainerSearchClickListener(ContainerSearchActivity containerSearchActivity) {
        this.activity = containerSearchActivity;
    }

    @Override
    public void onClick(View view) {
        ContainerSearchActivity containerSearchActivity = this.activity;
        // Every click has the same result, since the clicked view is not consulted.
        containerSearchActivity.startActivity(new Intent(containerSearchActivity, (Class<?>) SearchContentAppsActivity.class));
    }
}
