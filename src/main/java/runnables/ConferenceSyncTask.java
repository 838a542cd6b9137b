package runnables;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionMenuView;

import com.velnevio.mydefaultpname.feed.ToolbarStyler;

/**
 * Work posted to a laid-out view. Mode 3 tints the overflow icon of a toolbar's menu view in the
 * styler's text colour, as the styler does for the menu's own icons.
 */
public final class ConferenceSyncTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object target;

    public ConferenceSyncTask(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        if (mode == 3) {
            ToolbarStyler styler = (ToolbarStyler) owner;
            Drawable overflow = ((ActionMenuView) target).getOverflowIcon();
            if (overflow != null) {
                overflow.mutate().setColorFilter(styler.textColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
