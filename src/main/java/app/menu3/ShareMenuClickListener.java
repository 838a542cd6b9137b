package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the share flow for the item's shareable.
 */
public final class ShareMenuClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public ShareMenuClickListener(PresenterMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openShareable(v.getContext(), item.shareable);
    }
}
