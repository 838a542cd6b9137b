/*
 * Opens a video address built by AccountHarvesterRequest from the row's account, its presentation
 * and a video link. Poster data takes precedence and supplies its own video link; otherwise the
 * presentation's video URL is used, and with neither set the tap does nothing. The hidden flag
 * chooses openLink over openUrl for the built address.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.presentations.AccountHarvesterRequest;
import com.velnevio.mydefaultpname.presentations.Presentation;

public final class VideoClickListener implements View.OnClickListener {
    
    public final ListItemHolder owner;

    public VideoClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem owner = this.owner;
        if (owner.posterData != null) {
            Context context = view.getContext();
            Presentation presentation = owner.presentation;
            // The address opened is the request's template field, not the raw video link.
            String request = new AccountHarvesterRequest(owner.account, presentation, owner.posterData.getVideoLink()).template;

            if (owner.hidden) {
                AppNavigator.openLink(context, request);
            } else {
                AppNavigator.openUrl(context, request);
            }
        } else if (owner.presentation != null) {
            Context context2 = view.getContext();
            Presentation presentation4 = owner.presentation;
            String request = new AccountHarvesterRequest(owner.account, presentation4, presentation4.getUrlVideo()).template;

            if (owner.hidden) {
                AppNavigator.openLink(context2, request);
            } else {
                AppNavigator.openUrl(context2, request);
            }
        }
    }
}
