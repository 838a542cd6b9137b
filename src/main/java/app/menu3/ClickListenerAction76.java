/*
 * Forwards every click to the entry's navigator with the code "76"; the navigator is used without
 * a null check, so it must be set.
 */
package app.menu3;

import android.view.View;

public final class ClickListenerAction76 implements View.OnClickListener {
    public final MenuEntry item;

    public ClickListenerAction76(MenuEntry menuItem) {
        this.item = menuItem;
    }

    @Override
    public void onClick(View view) {
        this.item.navigator.handle("76");
    }
}
