package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

public final class ExpoHubMapClickListener implements View.OnClickListener {
    public final ConferenceMenuItem item;

    public ExpoHubMapClickListener(ConferenceMenuItem menuItem) {
        this.item = menuItem;
    }

    /**
     * The navigator takes priority. Without one, the map is not opened when the source is
     * "ExpoHub"; a menu without a source (the home's) opens it.
     */
    @Override
    public void onClick(View view) {
        SecondaryMenuItem menuItem = this.item;
        if (menuItem.navigator != null) {
            menuItem.navigator.handle("60");
        } else if (!"ExpoHub".equals(menuItem.sourceType)) {
            TextUtil.startActivity2(view.getContext(), ExhibitorMapActivity.class);
        }
    }
}
