/*
 * Drops the drawable just before the view leaves the window, so a detached cell no longer holds
 * its bitmap.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cell of a grid built in code: when it leaves the window it lets go of its picture, so
 * the loaded bitmaps of a long grid can be reclaimed.
 */
public class RecyclingImageView extends AppCompatImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before super runs; a cell that is attached again shows nothing until its picture
        // is set anew.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
