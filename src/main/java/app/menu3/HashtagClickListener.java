/*
 * Opens the menu button's hashtag on Twitter through AppNavigator. This happens only when the row
 * has a menu button and the hashtag passes the d_2.y check; otherwise the click does nothing.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class HashtagClickListener implements View.OnClickListener {
    public final MenuEntry item;

    public HashtagClickListener(MenuEntry item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = item;
        if (h.menuButton != null && com.bumptech.glide.d_2.y(h.menuButton.getHashtag())) {
            AppNavigator.openTwitterHashtag(v.getContext(), h.menuButton.getHashtag());
        }
    }
}
