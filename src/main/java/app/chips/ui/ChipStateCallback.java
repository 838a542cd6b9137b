/*
 * Reacts to typeface and position events for one of two targets chosen by type. A chip sets its
 * text again and requests layout and a redraw. A TextState is marked dirty, and its delegate is
 * told the state changed if the reference still returns one.
 */
package app.chips.ui;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import app.util2.ColorUtils;

import textstate.TextState;
import textstate.TextStateDelegate;

public final class ChipStateCallback extends ColorUtils {
    // 0 targets a Chip, anything else a TextState
    public final int type;
    public final Object target;

    public ChipStateCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    private final void updateIndex(int position) {
    }

    @Override // app.util2.ColorUtils
    public final void applyTypeface(Typeface tf, boolean fontResolvedSynchronously) {
        switch (this.type) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipAppearance appearance = chip.b;
                // When showStoredText is set the stored text is applied; otherwise the current
                // text is set again.
                chip.setText(appearance.showStoredText ? appearance.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // Only a font reported as not resolved synchronously marks the state dirty.
                if (fontResolvedSynchronously) {
                    return;
                }
                TextState textState = (TextState) this.target;
                textState.dirty = true;
                TextStateDelegate delegate = (TextStateDelegate) textState.delegateRef.get();
                if (delegate != null) {
                    delegate.onStateChanged();
                    return;
                }
                return;
        }
    }

    @Override // app.util2.ColorUtils
    public final void onPositionChanged(int position) {
        switch (this.type) {
            case 0:
                // Chips ignore position changes.
                return;
            default:
                TextState textState = (TextState) this.target;
                textState.dirty = true;
                TextStateDelegate delegate = (TextStateDelegate) textState.delegateRef.get();
                if (delegate != null) {
                    delegate.onStateChanged();
                    return;
                }
                return;
        }
    }
}
