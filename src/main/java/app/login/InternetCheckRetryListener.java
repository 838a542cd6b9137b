/*
 * Retry handler for ForgotPasswordScreen: each tap asks the owner to schedule a new internet
 * check.
 */
package app.login;

import android.view.View;

public final class InternetCheckRetryListener implements View.OnClickListener {
    public final ForgotPasswordScreen owner;

    public InternetCheckRetryListener(ForgotPasswordScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.scheduleInternetCheck();
    }
}
