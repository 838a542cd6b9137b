/*
 * Binds a CompoundButton to a SettingsOption row. A row that is not a toggle gets a hidden switch.
 * A toggle row shows its stored checked value, and a change by the user is written back to the
 * option before it goes to the option's toggleListener.
 */
package xb;

import android.view.View;
import android.widget.CompoundButton;

import app.binding.ViewBinder;

/**
 * Shows the switch of a toggle row in its state and hands changes to the row's listener. The
 * listener is detached while the state is set, so binding a recycled row stores nothing.
 */
public final class SwitchBinder implements ViewBinder {

    @Override
    public final void bind(View v, Object o, int i) {
        CompoundButton button = (CompoundButton) v;
        final SettingsOption option = (SettingsOption) o;
        // Cleared before the early return as well, so a hidden switch reused from a toggle row
        // keeps no listener from that row.
        button.setOnCheckedChangeListener(null);
        if (!option.isToggle()) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setChecked(option.checked);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option.checked = isChecked;
                option.toggleListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public final void bound(View v) {
    }
}
