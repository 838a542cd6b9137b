/*
 * Turns a click on a home-screen widget into navigation, checking cases in a fixed priority order:
 * a web link beats everything, then an event filter code paired with action 43, then action 44,
 * then the remaining action codes. Every branch uses the factory's activity as the Context for
 * starting screens.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.WebviewActivity;

import app.navigation.AppNavigator;
import reload.EventReloader;
import webview.UrlChecker;

public final class WidgetClickListener implements View.OnClickListener {
    public final HomeScreenWidget widget;
    public final WidgetClickListenerFactory owner;

    public WidgetClickListener(
            WidgetClickListenerFactory owner, HomeScreenWidget widget) {
        this.widget = widget;
        this.owner = owner;
    }

    /**
     * Called when a widget button is clicked.
     * Determines action based off action code in the widget class.
     */
    @Override
    public void onClick(View v) {
        // A web link takes precedence over the action code; links flagged external always go
        // through AppNavigator.openLink.
        if (d_2.y(this.widget.getWebLink())) {
            if (this.widget.getExternalLink()) {
                AppNavigator.openLink(this.owner.activity,
                        this.widget.getWebLink());
            } else {
                Context ctx = this.owner.activity;
                String webLink = this.widget.getWebLink();
                // Internal links can still leave the app when UrlChecker says so; otherwise they
                // load in WebviewActivity through the webviewUrl extra.
                if (UrlChecker.opensExternally(webLink)) {
                    AppNavigator.openLink(ctx, webLink);
                } else {
                    Intent intent =
                            new Intent(ctx, WebviewActivity.class);
                    intent.putExtra("webviewUrl",
                            webLink);
                    ctx.startActivity(intent);
                }
            }
        } else if (d_2.y(this.widget.getEventFilterCode())
                && this.widget.getAction() == 43) {
            Context ctx = this.owner.activity;
            String eventFilterCode = this.widget.getEventFilterCode();
            Intent intent = new Intent(ctx, ContainerSearchActivity.class);
            intent.putExtra(
                    "eventFilterCodeExtra",
                    eventFilterCode);
            ctx.startActivity(intent);
        } else if (this.widget.getAction() == 44) {
            new EventReloader(this.owner.activity,
                    this.widget.getEventIdToLoad()).start();
        } else {
            // Fallback by action code alone; any code other than 15, 20 or 43 makes the click do
            // nothing.
            Context ctx = this.owner.activity;
            int action = this.widget.getAction();
            if (action == 15) {
                AppNavigator.openSettings(ctx, 1);
            } else if (action == 20) {
                AppNavigator.openAppStore(ctx, ctx.getPackageName());
            } else if (action == 43) {
                Intent intent = new Intent(ctx, ContainerSearchActivity.class);
                // The (String) cast selects the putExtra(String, String) overload, since a bare
                // null would be ambiguous among the overloads; action 43 without a usable filter
                // code still opens search.
                intent.putExtra("eventFilterCodeExtra", (String) null);
                ctx.startActivity(intent);
            }
        }
    }
}
