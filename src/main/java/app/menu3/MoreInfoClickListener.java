/*
 * Opens MoreInfoActivity for the item's menu button, passing the button's info page id as the
 * MENUID extra.
 */
package app.menu3;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MoreInfoActivity;

public final class MoreInfoClickListener implements View.OnClickListener {
    public final MenuEntry owner;

    public MoreInfoClickListener(MenuEntry menuEntry) {
        this.owner = menuEntry;
    }

    
    @Override
    public void onClick(View v) {
        // The intent is built on the owner's activity but started from the tapped view's context.
        Intent intent = new Intent(owner.activity, MoreInfoActivity.class);
        intent.putExtra("MENUID", owner.menuButton.getInfoPageId());
        v.getContext().startActivity(intent);
    }
}
