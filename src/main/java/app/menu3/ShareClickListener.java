/*
 * Passes the item's shareable object to AppNavigator.openShareable from the tapped view's context.
 * The object is read at tap time.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class ShareClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public ShareClickListener(PresenterMenuItem presenterMenuItem) {
        this.item = presenterMenuItem;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openShareable(view.getContext(), this.item.shareable);
    }
}
