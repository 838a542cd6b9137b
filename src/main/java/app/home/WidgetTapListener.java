/*
 * Click listener that hands the widget it was built with to the handler's W method each time its
 * view is tapped.
 */
package app.home;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public final class WidgetTapListener implements View.OnClickListener {
    public final HomeScreenWidget widget;
    public final io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 handler;

    public WidgetTapListener(io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 handler2, HomeScreenWidget widget2) {
        this.widget = widget2;
        this.handler = handler2;
    }

    @Override
    public void onClick(View v) {
        this.handler.W(this.widget);
    }
}
