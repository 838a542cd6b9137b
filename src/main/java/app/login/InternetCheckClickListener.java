/*
 * Retry handler for the create-account button's no-internet state: each tap enqueues a fresh
 * internet check through the owner.
 */
package app.login;

import android.view.View;

public final class InternetCheckClickListener implements View.OnClickListener {
    public final CreateAccountActivity owner;

    public InternetCheckClickListener(CreateAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.scheduleInternetCheck();
    }
}
