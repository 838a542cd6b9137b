/*
 * Applies one text colour and one background colour to a toolbar, its title and the menu it
 * inflates, using the title, menu resource and colours fixed at construction. applyToolbar stores
 * the toolbar in a field before styling it. It then hands this styler and any ActionMenuView child
 * to a ConferenceSyncTask posted to that view's message queue.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import runnables.ConferenceSyncTask;

public final class ToolbarStyler {
    /**
     * This is null until applyToolbar runs.
     */
    public Toolbar toolbar;
    public final String title;
    public final int menuResId;
    public final int textColor;
    public final int backgroundColor;

    public ToolbarStyler(String s, int resID, int txtColor, int bgColor)
    {
        title = s;
        menuResId = resID;
        textColor = txtColor;
        backgroundColor = bgColor;
    }

    public final void applyToolbar(Toolbar aToolbar, Menu aMenu, MenuInflater inflater) {
        toolbar = aToolbar;

        int textColorInt = textColor;

        toolbar.setTitleTextColor(textColorInt);
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitle(title);

        inflater.inflate(menuResId, aMenu);

        for (int i = 0; i < aMenu.size(); i++) {
            MenuItem item = aMenu.getItem(i);

            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives this item its own drawable state, so the tint doesn't spread to
                // other users of the same icon resource.
                icon.mutate().setColorFilter(textColorInt, PorterDuff.Mode.SRC_IN);
                item.setIcon(icon);
            }

            // Wrapping each title in a colour span colours menu text, such as overflow entries,
            // that the toolbar's title colour doesn't reach.
            SpannableString s = new SpannableString(item.getTitle());
            s.setSpan(new ForegroundColorSpan(textColorInt), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(s);
        }

        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View v = toolbar.getChildAt(j);

            // This colours existing TextView children, such as the title view.
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(textColorInt);
            }

            if (v instanceof ActionMenuView) {
                final ActionMenuView amv = (ActionMenuView) v;
                amv.post(new ConferenceSyncTask(3, this, amv));
            }
        }
    }
}
