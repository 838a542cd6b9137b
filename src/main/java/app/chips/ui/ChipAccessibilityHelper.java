/*
 * Presents a chip to accessibility services as virtual views: id 0 for the chip itself, and id 1
 * for an area whose description uses the close-icon string resource. Hit testing, action handling,
 * node population and focus all switch on that id, and each reads or writes fields of the same
 * chip. Before the RectF w is read, it is cleared and chip.b() is called.
 */
package app.chips.ui;

import accessibility.NodeAction;
import accessibility.NodeInfo;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.velnevio.avacme.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import touchhelper.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip view) {
        super(view);
        this.chip = chip;
    }

    @Override // touchhelper.VirtualViewHelper
    public final int getVirtualViewAt(float x, float y) {
        Rect rect = Chip.y;
        Chip chip = this.chip;
        // Id 1 is returned only when chip.b() is true and the point falls inside the rect; every
        // other point maps to 0.
        if (chip.b()) {
            RectF rectF = chip.w;
            rectF.setEmpty();
            chip.b();
            if (rectF.contains(x, y)) {
                return 1;
            }
        }
        return 0;
    }

    @Override // touchhelper.VirtualViewHelper
    public final void getVisibleVirtualViewIds(ArrayList virtualViewIds) {
        virtualViewIds.add(0);
        Rect rect = Chip.y;
        this.chip.b();
    }

    @Override // touchhelper.VirtualViewHelper
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // 16 is AccessibilityNodeInfo.ACTION_CLICK; any other action returns false.
        if (action == 16) {
            Chip chip = this.chip;
            if (virtualViewId == 0) {
                // Clicking id 0 reports the chip's own performClick result.
                return chip.performClick();
            }
            if (virtualViewId == 1) {
                // Id 1 only plays the click sound and still returns false.
                chip.playSoundEffect(0);
            }
        }
        return false;
    }

    @Override // touchhelper.VirtualViewHelper
    public final void onPopulateNodeForHost(NodeInfo info) {
        AccessibilityNodeInfo infoCompat = info.node;
        Chip chip = this.chip;
        ChipAppearance appearance = chip.b;
        boolean z = false;
        // The host node is checkable only when the chip has an appearance object with checkable
        // set.
        if (appearance != null && appearance.checkable) {
            z = true;
        }
        infoCompat.setCheckable(z);
        infoCompat.setClickable(chip.isClickable());
        info.setClassName(chip.getAccessibilityClassName());
        info.setText(chip.getText());
    }

    @Override // touchhelper.VirtualViewHelper
    public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfo info) {
        CharSequence text;
        if (virtualViewId != 1) {
            // Any id other than 1 gets an empty description and the shared Chip.y bounds.
            info.setContentDescription("");
            info.setBoundsInParent(Chip.y);
            return;
        }
        Chip chip = this.chip;
        CharSequence text2 = chip.getText();
        Context context = chip.getContext();
        int i = R.string.mtrl_chip_close_icon_content_description;
        // Empty chip text is replaced by an empty string, and trim() drops leading or trailing
        // whitespace from the formatted result.
        if (!TextUtils.isEmpty(text2)) {
            text = text2;
        } else {
            text = "";
        }
        info.setContentDescription(context.getString(i, text).trim());
        Rect rect = chip.v;
        RectF rectF = chip.w;
        rectF.setEmpty();
        chip.b();
        // The float edges are cast to int, so a left of 10.7 becomes 10.
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        info.setBoundsInParent(rect);
        info.addAction(NodeAction.CLICK);
        info.node.setEnabled(chip.isEnabled());
    }

    @Override // touchhelper.VirtualViewHelper
    public final void setVirtualViewFocused(int virtualViewId, boolean focused) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // Only id 1 changes focus; the flag is written to the chip, and refreshDrawableState
            // makes the chip query its drawable state again.
            chip.o = focused;
            chip.refreshDrawableState();
        }
    }
}
