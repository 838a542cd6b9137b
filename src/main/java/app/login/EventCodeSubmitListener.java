/*
 * Event-code submit button handler. It passes the field's text to checkEventCode without the d_2.y
 * precheck that the keyboard path applies.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

public final class EventCodeSubmitListener implements View.OnClickListener {
    public final EditText codeInput;
    public final LoginActivity owner;

    public EventCodeSubmitListener(LoginActivity owner, EditText codeInput) {
        this.codeInput = codeInput;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String code = this.codeInput.getText().toString();
        LoginActivity.checkEventCode(this.owner, code);
    }
}
