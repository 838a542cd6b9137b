/*
 * Gates a click behind a tag check. The wrapped listener runs when the user's tag contains the
 * required tag, ignoring case. Otherwise an "Error" dialog is shown through AccessChecker, using
 * the given message or a string resource.
 */
package app.availability;

import android.view.View;

import com.velnevio.avacme.R;

import common.AccessChecker;

public final class AccessCheckClickListener implements View.OnClickListener {
    public final android.view.View.OnClickListener delegate;

    public final String errorMessage;

    public final String requiredTag;

    public final String userTag;

    public AccessCheckClickListener(String requiredTag, String userTag, String errorMessage, View.OnClickListener listener) {
        this.requiredTag = requiredTag;
        this.userTag = userTag;
        this.errorMessage = errorMessage;
        this.delegate = listener;
    }

    public void onClick(View view) {
        // The delegate runs with no comparison when d_2.y returns false for either tag, so the
        // substring test below is reached only when it returns true for both.
        if (!com.bumptech.glide.d_2.y(userTag) || !com.bumptech.glide.d_2.y(requiredTag)) {
            delegate.onClick(view);
        } else if (userTag.toLowerCase().contains(requiredTag.toLowerCase())) {
            delegate.onClick(view);
        } else if (com.bumptech.glide.d_2.y(errorMessage)) {
            AccessChecker.showDialog(view.getContext(), "Error", errorMessage);
        } else {
            // Used when d_2.y returns false for the given message.
            AccessChecker.showDialog(view.getContext(), "Error", view.getContext().getString(R.string.access_level_error_message));
        }
    }
}
