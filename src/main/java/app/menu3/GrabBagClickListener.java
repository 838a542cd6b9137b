/*
 * Opens the grab bag screen and passes the row's menu button id as the "grabBagWidgetIdExtra"
 * extra.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;

import launcher.ExtraActivityStarter;

public final class GrabBagClickListener implements View.OnClickListener {
    public final MenuEntry item;

    public GrabBagClickListener(MenuEntry item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // getId is called on menuButton without a check, so this row must have a menu button.
        ExtraActivityStarter.startWithExtra(
                v.getContext(),
                GrabBagActivity.class,
                "grabBagWidgetIdExtra",
                item.menuButton.getId());
    }
}
