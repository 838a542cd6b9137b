/*
 * Forwards Play Core install-state callbacks to a JanusLoadActivity: when the status is DOWNLOADED
 * it calls the activity's static showUpdateSnackbar with the held activity, and it ignores every
 * other status. JanusLoadResultHandler registers it with the update manager.
 */
package com.velnevio.mydefaultpname.janus;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class JanusActivityHolder
    implements InstallStateUpdatedListener
{

    public final JanusLoadActivity activity;

    public JanusActivityHolder(JanusLoadActivity janusloadactivity)
    {
        activity = janusloadactivity;
    }

    /**
     * A downloaded update is offered for install.
     */
    @Override
    public final void onStateUpdate(InstallState state)
    {
        if (state.installStatus() == InstallStatus.DOWNLOADED)
        {
            JanusLoadActivity.showUpdateSnackbar(activity);
        }
    }
}
