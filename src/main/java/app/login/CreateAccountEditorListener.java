/*
 * Keyboard action handler for the create-account fields; it submits the form straight from the IME
 * without the button.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

public final class CreateAccountEditorListener implements TextView.OnEditorActionListener {

    public final CreateAccountActivity owner;

    public CreateAccountEditorListener(CreateAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Fires on Done, Next, Go or a hardware Enter event. It proceeds only when email, last
        // name and first name all pass d_2.y; the password fields are not checked here.
        if ((actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
                com.bumptech.glide.d_2.y(this.owner.emailInput.getText().toString()) &&
                com.bumptech.glide.d_2.y(this.owner.lastNameInput.getText().toString()) &&
                com.bumptech.glide.d_2.y(this.owner.firstNameInput.getText().toString())) {
            try {
                // Unlike the button path, this neither updates lastClickTime nor detaches any
                // listener.
                CreateAccountActivity.startCreateAccountService(this.owner);
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
            // Returning true consumes the action. Returning false below lets the IME apply its
            // default behavior, such as moving focus.
            return true;
        }
        return false;
    }

}
