/*
 * A tap that passes the one-second guard disarms the view, shows a non-cancelable connecting
 * dialog, and starts the account creation service. The service gets fixed dummy details plus the
 * event and client ids from the screen's app info. The dialog and the last tap time are stored on
 * the screen, so they outlive this listener.
 */
package app.login;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.base.BaseActivity;

import androidx.core.content.ContextCompat;

/**
 * Creates a placeholder account with fixed dummy details so a user can skip registration.
 */
public final class PlaceholderAccountClickListener
implements View.OnClickListener {
    /**
     * The screen that holds lastClickTime, connectingDialog and the app info that this listener
     * reads and writes.
     */
    public final SkipRegistrationScreen screen;

    public PlaceholderAccountClickListener(SkipRegistrationScreen skipRegistrationScreen) {
        this.screen = skipRegistrationScreen;
    }

    @Override
    public void onClick(View view) {
        // Ignore taps that follow the previous one within a second.
        if (SystemClock.elapsedRealtime() - this.screen.lastClickTime < 1000L) return;
        // The listener is removed after the first accepted tap so further taps start no second
        // service; the view is never given it back here.
        view.setOnClickListener(null);
        // The time is stamped only for accepted taps, so a rejected tap does not extend the wait.
        this.screen.lastClickTime = SystemClock.elapsedRealtime();
        // The new dialog replaces any earlier one held by the screen.
        this.screen.connectingDialog = MessageDialogFragment.newInstance(this.screen.activity.getString(R.string.connecting_prompt));
        this.screen.connectingDialog.show(((BaseActivity)this.screen.activity).getSupportFragmentManager(), "dialog");
        // The dialog cannot be dismissed by the user and stays until the account result handles
        // it.
        this.screen.connectingDialog.setCancelable(false);
        Intent intent = new Intent(this.screen.activity, CreateAccountService.class);
        intent.putExtra("email", "111@111.com");
        intent.putExtra("firstName", "111");
        intent.putExtra("lastName", "111");
        // The event and client ids are read from the screen's app info at tap time.
        intent.putExtra("eventId", this.screen.getAppInfo().getEventID());
        intent.putExtra("clientId", this.screen.getAppInfo().getClientID());
        // Uses the foreground service call where the platform needs one for services started in
        // the background.
        ContextCompat.startForegroundService(this.screen.activity, intent);
    }
}
