/*
 * When the conference config has an exhibitor map image with text, a tap refreshes the item's
 * exhibitor info. Otherwise it shows a long toast saying the feature is unavailable for this
 * conference.
 */
package app.menu3;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.StringUtils;

public final class ExhibitorMapClickListener2 implements View.OnClickListener {

    public final MenuEntry owner;

    public ExhibitorMapClickListener2(MenuEntry menuEntry) {
        this.owner = menuEntry;
    }

    
    @Override
    public void onClick(View view) {
        // The MenuEntry is read as a SecondaryMenuItem, the type that holds conference and
        // exhibitorInfo.
        SecondaryMenuItem owner = this.owner;
        if (!StringUtils.hasText(owner.conference.getConfig().getExMapImage())) {
            Toast.makeText(view.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
        } else {
            owner.exhibitorInfo.refresh();
        }
    }
}
