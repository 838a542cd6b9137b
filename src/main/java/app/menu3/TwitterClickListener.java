package app.menu3;

import android.view.View;

import com.bumptech.glide.DialogUtils;
import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;
import app.navigation.AppNavigator;

/**
 * Opens the conference Twitter page or explains that none is available.
 */
public final class TwitterClickListener implements View.OnClickListener {
    
    public final ListItemHolder owner;

    public TwitterClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    
    @Override
    public void onClick(View view) {
        SecondaryMenuItem owner = this.owner;
        // The text check is on the item's link URL, while the address opened comes from the
        // conference config.
        if (StringUtils.hasText(owner.linkUrl)) {
            AppNavigator.openUrl(view.getContext(), owner.conference.getConfig().getTwitterURL());
        } else {
            DialogUtils.showMessage(view.getContext(), view.getContext().getString(R.string.no_twitter_for_person));
        }
    }
}
