/*
 * Passes a tap on the tile wall's settings button, with the tapped view, on to the activity's
 * gotoSettings; the listener keeps no state of its own.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;

/**
 * The tile wall's settings button.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final ContainerTileWallActivity activity;

    public SettingsClickListener(ContainerTileWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.gotoSettings(view);
    }
}
