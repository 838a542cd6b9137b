/*
 * Treats the item's subtitle as a profile address. It opens the subtitle through AppNavigator when
 * it has text, or otherwise shows a message that the profile is unavailable for this person. No
 * format check is made on the subtitle before it is opened.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;
import com.bumptech.glide.DialogUtils;
import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;

public final class LinkedInClickListener implements View.OnClickListener {
    
    public final MenuEntry owner;

    public LinkedInClickListener(MenuEntry menuEntry) {
        this.owner = menuEntry;
    }

    
    @Override
    public void onClick(View view) {
        SecondaryMenuItem owner = this.owner;
        if (StringUtils.hasText(owner.subtitle)) {
            AppNavigator.openLink(view.getContext(), owner.subtitle);
        } else {
            DialogUtils.showMessage(view.getContext(), view.getContext().getString(R.string.linked_in_unavailable_for_person));
        }
    }
}
