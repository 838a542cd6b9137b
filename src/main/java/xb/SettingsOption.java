/*
 * A plain row model in which checked is the only mutable field. The three-argument constructor
 * makes a row with checked false and no listener, so its isToggle is false.
 */
package xb;

import android.widget.CompoundButton;

/**
 * One row of the settings list: the section it sits under, its title and icon, and for a toggle
 * row the switch's state and the listener that stores a change. Rows without a listener show no
 * switch.
 */
public class SettingsOption {

    public final String section;
    public final String title;
    public final int iconRes;
    public boolean checked;
    public final CompoundButton.OnCheckedChangeListener toggleListener;

    public SettingsOption(String section, String title, int iconRes) {
        this(section, title, iconRes, false, null);
    }

    public SettingsOption(String section, String title, int iconRes, boolean checked,
                          CompoundButton.OnCheckedChangeListener toggleListener) {
        this.section = section;
        this.title = title;
        this.iconRes = iconRes;
        this.checked = checked;
        this.toggleListener = toggleListener;
    }

    /**
     * A row counts as a toggle only by having a listener; a true checked value alone does not make
     * one.
     */
    public final boolean isToggle() {
        return toggleListener != null;
    }
}
