/*
 * One listener class serves several actions chosen by number; only action 1 does anything, and the
 * screen is held for as long as the listener is attached.
 */
package editing;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.login.LoginScreen;

/**
 * Keyboard submit on the login screen's password field: Done, Go or Enter tries the login
 * (action 1).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final LoginScreen screen;
    public final int action;

    public EditorActionListener(LoginScreen screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // event is null for keyboard actions, so it is checked before its key code is read; an
        // Enter key event counts whatever the action id.
        if (this.action == 1 && (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            this.screen.attemptLogin();
            // Returning true consumes the action, so TextView skips its default handling, such as
            // closing the keyboard on Done.
            return true;
        }
        // Any other action or key falls through to the default handling.
        return false;
    }
}
