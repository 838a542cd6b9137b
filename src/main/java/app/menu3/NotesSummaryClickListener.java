/*
 * Opens the account's notes summary web page. Its URL is built from a fixed base followed by the
 * account key, event id and client id as query parameters.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;
import app.dispatch.ValueUtils;

/** Opens the notes summary page for the account. */
public final class NotesSummaryClickListener implements View.OnClickListener {
    public final PresenterMenuItem host;

    public NotesSummaryClickListener(PresenterMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        // concatFiveStrings joins the first five pieces and the client id is appended to its
        // result, so the fifth piece must end with the AccountClientID= parameter name.
        AppNavigator.openLink(
                v.getContext(),
                ValueUtils.concatFiveStrings(
                        "https://www.conference-app.example/app/notes/summarylauncher.asp?AccountKey=",
                        h.account.getAccountKey(),
                        "&AccountEventID=",
                        h.account.getAccountEventID(),
                        "&AccountClientID=")
                        .append(h.account.getAccountClientID())
                        .toString());
    }
}
