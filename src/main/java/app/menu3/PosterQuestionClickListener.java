/*
 * Asks a question from a menu row. A row with poster data opens a poster question web page whose
 * URL carries the event, client and account ids plus the poster id. Any other row hands its linked
 * person, context and conference to ConferenceMenuItem.sendQuestion.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;

import app.navigation.AppNavigator;
import app.dispatch.ValueUtils;

public final class PosterQuestionClickListener implements View.OnClickListener {
    public final SecondaryMenuItem host;

    public PosterQuestionClickListener(SecondaryMenuItem host) {
        this.host = host;
    }

    /** Poster question click handler — opens the poster form, or sends a person question. */
    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        if (h.posterData != null) {
            // The ids come from the conference's account, not from the row's own account field.
            AccountDetails account = h.conference.getAccount();
            Context context = v.getContext();
            AppNavigator.openUrl(
                    context,
                    ValueUtils.concatFiveStrings(
                            "https://www.conference-app.example/app/posters/posterQuestion2013-01.asp?EventID=",
                            account.getAccountEventID(),
                            "&ClientID=",
                            account.getAccountClientID(),
                            "&AccountID=")
                            .append(account.getAccountID())
                            .append("&PosterID=")
                            .append(h.posterData.getPosterID())
                            .toString());
        } else {
            // Reached whenever posterData is null, even if linkData is null too, in which case
            // sendQuestion receives null.
            ConferenceMenuItem.sendQuestion(h.linkData, v.getContext(), h.conference);
        }
    }
}
