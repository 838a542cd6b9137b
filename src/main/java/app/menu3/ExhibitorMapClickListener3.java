/*
 * Opens the exhibitor map when the item is clicked. If the item has a navigator, the click goes to
 * it as code "56"; otherwise the map activity is started directly.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

public final class ExhibitorMapClickListener3 implements View.OnClickListener {
    public final ConferenceMenuItem item;

    public ExhibitorMapClickListener3(ConferenceMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.navigator != null) {
            item.navigator.handle("56");
        } else {
            TextUtil.startActivity2(view.getContext(), ExhibitorMapActivity.class);
        }
    }
}
