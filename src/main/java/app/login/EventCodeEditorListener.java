/*
 * Keyboard action handler for the event-code field: once the typed code passes d_2.y, it sends the
 * code to LoginActivity.checkEventCode.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class EventCodeEditorListener implements TextView.OnEditorActionListener {
    public final EditText codeInput;
    public final LoginActivity owner;

    public EventCodeEditorListener(LoginActivity owner, EditText codeInput) {
        this.codeInput = codeInput;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Accepts Done, Next, Go or a hardware Enter event. The code text must also pass d_2.y
        // before anything runs.
        if ((actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
                com.bumptech.glide.d_2.y(this.codeInput.getText().toString())) {
            String code = this.codeInput.getText().toString();
            LoginActivity.checkEventCode(owner, code);
            // True consumes the action; false lets the IME handle it normally.
            return true;
        }
        return false;
    }
}
