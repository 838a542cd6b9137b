/*
 * Forwards a click on a view to the activity's onOptionsItemSelected, passing the stored menu
 * item.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final MenuItem menuItem;
    public final int kind;

    public MenuItemClickListener(BaseActivity activity, MenuItem menuItem, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View it) {
        // Kind 0 and every other kind take the same path.
        switch (this.kind) {
            case 0:
                this.activity.onOptionsItemSelected(this.menuItem);
                break;
            default:
                this.activity.onOptionsItemSelected(this.menuItem);
                break;
        }
    }
}
