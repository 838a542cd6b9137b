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
        // The text check and the address opened both come from the item's link URL (the
        // conference's or the person's Twitter address, as the screen set it).
        if (StringUtils.hasText(owner.linkUrl)) {
            AppNavigator.openUrl(view.getContext(), owner.linkUrl);
        } else {
            DialogUtils.showMessage(view.getContext(), view.getContext().getString(R.string.no_twitter_for_person));
        }
    }
}
