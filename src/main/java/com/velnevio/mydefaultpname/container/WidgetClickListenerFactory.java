/*
 * Hands each home-screen widget its own WidgetClickListener that reads the activity back through
 * this factory; the factory only keeps the activity and the request dispatcher it was built with.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;

import actions.UrlRequestOptions;
import app.home.ClickListenerFactory;
import app.menu.DatabaseHelper;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public final class WidgetClickListenerFactory implements ClickListenerFactory {
    public final ContainerTileWallActivity activity;
    public final UrlRequestOptions dispatcher;

    public WidgetClickListenerFactory(
            ContainerTileWallActivity activity,
            UrlRequestOptions dispatcher,
            DatabaseHelper databaseHelper
    ) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public final View.OnClickListener createClickListener(HomeScreenWidget widget) {
        // A fresh listener per call, so each widget is bound to its own data.
        return new WidgetClickListener(this, widget);
    }
}
