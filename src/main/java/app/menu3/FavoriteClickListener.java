/*
 * Toggles a session item's bookmark unless the session's state calls for a toast, whose text and
 * colours come from the app-wide config. A bookmarkable session that is not bookmarked gets the
 * cannot-favourite message. A bookmarkable session that is already bookmarked, or a read-only
 * session, gets the cannot-unfavourite message. Only after all three checks pass does toggle run
 * and the control update.
 */
package app.menu3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import app.popup.events.ToastEvent;

public final class FavoriteClickListener implements View.OnClickListener {
    
    public final ConferenceMenuItem owner;

    public FavoriteClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.owner = conferenceMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        ConferenceMenuItem owner = this.owner;
        if (owner.sessionInfo.canBookmark() && !owner.sessionInfo.isBookmarked()) {
            EventBus.getDefault().post(new ToastEvent(2500L, EventScribeApplication.getConfigInfo().getCannotFavMessage(), EventScribeApplication.getConfigInfo().getNavBgColor(), EventScribeApplication.getConfigInfo().getNavFgColor()));
            return;
        }
        // Together with the check above, any session whose canBookmark returns true stops here, so
        // toggle is reached only when canBookmark is false and the session is not read-only.
        if (owner.sessionInfo.canBookmark() && owner.sessionInfo.isBookmarked()) {
            EventBus.getDefault().post(new ToastEvent(2500L, EventScribeApplication.getConfigInfo().getCannotUnfavMessage(), EventScribeApplication.getConfigInfo().getNavBgColor(), EventScribeApplication.getConfigInfo().getNavFgColor()));
            return;
        }
        if(owner.sessionInfo.isReadOnly()) {
            EventBus.getDefault().post(new ToastEvent(2500L, EventScribeApplication.getConfigInfo().getCannotUnfavMessage(), EventScribeApplication.getConfigInfo().getNavBgColor(), EventScribeApplication.getConfigInfo().getNavFgColor()));
            return;
        }
        owner.sessionInfo.toggle();
        if (view instanceof ImageView) {
            // The icon is chosen after toggle, so it shows the new bookmark state.
            int n = owner.sessionInfo.isBookmarked() ? R.drawable.menu2iconfavoriteyellow : R.drawable.menu2iconfavorite;
            ((ImageView) view).setImageResource(n);
        } else if (view instanceof LinearLayout) {
            for (int i = 0;i<((LinearLayout) view).getChildCount();i++) {
                if (((LinearLayout) view).getChildAt(i) instanceof ImageView) {
                    ImageView imgView = (ImageView)((LinearLayout) view).getChildAt(i);
                    // For a layout, every ImageView child is tinted instead: custom icons use the
                    // item's position value as the filter colour, and others use colour 0.
                    if (owner.isCustomIcon()) {
                        imgView.setColorFilter(owner.getPosition());
                    } else {
                        imgView.setColorFilter(0);
                    }
                }
            }
        }
    }
}
