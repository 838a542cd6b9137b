/*
 * Sets a count onto a badge TextView when run: a count above zero makes the badge visible and
 * shows the number, a count of 100 or more shows "99+", and zero or a negative count hides the
 * badge with GONE. Because run changes a view, it has to run on the thread that owns that view.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.chat.ChatActivity;


public final class BadgeUpdater implements Runnable {

    public final int count;
    public final TextView badge;
    public final int mode;

    public BadgeUpdater(int count, TextView textView, int mode) {
        this.mode = mode;
        this.count = count;
        this.badge = textView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String str = "99+";
        TextView textView = this.badge;
        int i = this.count;
        // Any mode other than 0 gives the same display as mode 0: count 42 shows "42", count 100
        // shows "99+", and count 0 hides the badge.
        switch (mode) {
            case 0:
                if (i > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(i < 100 ? String.valueOf(i) : str);
                    break;
                } else {
                    textView.setVisibility(View.GONE);
                    break;
                }
            default:
                int i2 = ChatActivity.REQUEST_CODE;
                if (i > 0) {
                    textView.setVisibility(View.VISIBLE);
                    if (i < 100) {
                        str = String.valueOf(i);
                    }
                    textView.setText(str);
                } else {
                    textView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
