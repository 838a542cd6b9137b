/*
 * Click handler for an expandable more-info row. It reads the row's MoreInfoElement and acts on
 * its type: Action elements go to b_2, built with an analytics tracker and the conference's
 * account and config. Link and PDF elements open the element's text as a URL. Other types do
 * nothing beyond the final step, which flips the element's expanded flag and has the adapter
 * rebind all rows.
 */
package app.binding;

import android.content.Context;
import android.view.View;

import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2;

import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.webview2.AccountUpdaterWorkRequestBuilder;
import app.webview2.AnalyticsTracker;

import com.velnevio.mydefaultpname.config.InfoElementTypes;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.documents.BrowseItem;
import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter;

public final class MoreInfoClickListener implements View.OnClickListener {

    public final UniversalSearchAdapter adapter;
    public final BrowseItem infoElement;

    public MoreInfoClickListener(UniversalSearchAdapter a, BrowseItem i) {
        adapter = a;
        infoElement = i;
    }

    @Override
    public void onClick(View v) {
        BrowseItem infoElement = this.infoElement;
        UniversalSearchAdapter adapter = this.adapter;
        // The browse item must wrap a MoreInfoElement, or this cast throws.
        InfoElementTypes e = ((MoreInfoElement) infoElement.getItem()).getInfoElementType();
        switch (e) {
            case Action:
                AnalyticsTracker t = new AnalyticsTracker(11, new DatabaseHelper((Context) adapter.getActivity(), 27), adapter.getConference().getEventId());
                b_2 c = new b_2(adapter.getActivity(), new AccountUpdaterWorkRequestBuilder(adapter.getConference()), adapter.getConference().getAccount(), t, adapter.getConference().getConfig(), 9);
                c.W((MoreInfoElement) infoElement.getItem());
                break;
            case Link:
            case PDF:
                AppNavigator.openUrl(adapter.getActivity(), ((MoreInfoElement) infoElement.getItem()).getText());
                break;
            default:
                break;
        }
        // The expansion toggle runs for every type, including Action, Link and PDF rows.
        MoreInfoElement item = (MoreInfoElement) infoElement.getItem();
        if (item.isExpanded()) {
            item.setExpanded(false);
        } else {
            item.setExpanded(true);
        }
        // Rebinding all rows makes the new expanded state show on screen.
        adapter.notifyDataSetChanged();
    }

}
