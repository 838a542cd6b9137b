/*
 * Opens the notes summary page for the conference account when the item is clicked. The page
 * address is built from that account's key, event ID and client ID.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import app.dispatch.ValueUtils;
import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.account.AccountDetails;

public final class NotesSummaryClickListener2 implements View.OnClickListener {
    public final MenuEntry item;

    public NotesSummaryClickListener2(MenuEntry presenterMenuItem) {
        this.item = presenterMenuItem;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AccountDetails details = this.item.conference.getAccount();
        // The three IDs become query parameters in a fixed order. For key K, event E and client C,
        // the address ends with ?AccountKey=K&AccountEventID=E&AccountClientID=C. The first five
        // parts are concatenated first, and the client ID is appended last.
        AppNavigator.openLink(context, ValueUtils.concatFiveStrings("https://www.notes-portal.example/app/notes/summarylauncher.asp?AccountKey=", details.getAccountKey(), "&AccountEventID=", details.getAccountEventID(), "&AccountClientID=").append(details.getAccountClientID()).toString());
    }
}
