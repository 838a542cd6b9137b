/*
 * Forwards a checked-state change from one of two views, chosen by type. For a chip, the change is
 * first applied to its selection group and the group listener is notified, then the listener
 * stored on the chip is called. For the composer footer, the checked state is read back from its
 * checkbox and passed to a callback held on the composer.
 */
package app.chips.ui;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import checkable.CheckedChangeHook;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import grouping.SelectionGroup;

import grouplisteners.CheckedStateListener;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerFooterContent;

import java.util.HashSet;

import kotlin.jvm.functions.Function1;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0 handles a chip, anything else the composer footer checkbox
    public final int type;
    public final View view;

    public CheckChangeListener(int type, View view) {
        this.type = type;
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                Chip chip = (Chip) this.view;
                CheckedChangeHook hook = chip.h;
                if (hook != null) {
                    SelectionGroup group = (SelectionGroup) hook.group;
                    // The group listener is told only when check or uncheck returns true; uncheck
                    // also receives the group's selectionRequired flag.
                    if ((z ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) && (CheckedStateListener) group.listener != null) {
                        ((CheckedStateListener) group.listener).onCheckedStateChanged(new HashSet<>((HashSet) group.checkedIds));
                        int r = ChipGroup.r;
                    }
                }
                // This runs whether or not the chip has a group hook, with the same arguments this
                // method received.
                CompoundButton.OnCheckedChangeListener listener = chip.f;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, z);
                }
                return;
            default:
                DefaultMessageComposerFooterContent composer = (DefaultMessageComposerFooterContent) this.view;
                Function1 onCloseGiphyView = composer.e;
                if (onCloseGiphyView != null) {
                    // The value comes from the checkbox itself rather than from the z argument.
                    onCloseGiphyView.invoke(Boolean.valueOf(((AppCompatCheckBox) composer.f().b).isChecked()));
                    return;
                }
                return;
        }
    }
}
