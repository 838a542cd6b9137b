/*
 * Sets a TextView's text to the bound SettingsOption's title; the casts fail for any other view or
 * item type.
 */
package xb;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

/** Shows a settings row's title. */
public final class TitleBinder implements ViewBinder {

    @Override
    public final void bind(View v, Object o, int i) {
        ((TextView) v).setText(((SettingsOption) o).title);
    }

    @Override
    public final void bound(View v) {
    }
}
