/*
 * Submit-button handler for the create-account screen: it debounces taps, then starts the account
 * service.
 */
package app.login;

import android.os.SystemClock;
import android.view.View;

import java.io.UnsupportedEncodingException;

public final class CreateAccountClickListener implements View.OnClickListener {
    public final CreateAccountActivity owner;

    public CreateAccountClickListener(CreateAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        long time = SystemClock.elapsedRealtime();
        CreateAccountActivity activity = this.owner;
        // Taps within 1000 ms of the last accepted one are dropped. For example, a last tap at
        // 5000 and a new one at 5800 gives 800, so it returns.
        if (time - activity.lastClickTime < 1000)
            return;
        // Detaches itself, so later taps do nothing until setupSubmitButton installs a listener
        // again.
        view.setOnClickListener(null);
        activity.lastClickTime = SystemClock.elapsedRealtime();
        try {
            CreateAccountActivity.startCreateAccountService(activity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
