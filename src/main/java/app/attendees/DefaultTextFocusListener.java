/*
 * Shows a default text in an edit field while it has focus, and removes it when focus leaves with
 * the text unchanged.
 */
package app.attendees;

import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.d_2;

public final class DefaultTextFocusListener implements View.OnFocusChangeListener {

    public final String defaultText;

    public DefaultTextFocusListener(String defaultText) {
        this.defaultText = defaultText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any view other than an EditText makes this cast throw.
        EditText field = (EditText) view;

        // Losing focus clears only an exact match, so any edit to the default text survives.
        if (hasFocus) {
            // empty field: insert the default text and put the cursor after it
            if (!d_2.y(field.getText())) {
                field.setText("");
                field.append(defaultText);
                field.setSelection(defaultText.length());
            }
        } else if (defaultText.equals(field.getText().toString())) {
            // remove default text
            field.setText("");
        }
    }
}
