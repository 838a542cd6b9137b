/*
 * first always runs before second, and if first throws, second is skipped for that click.
 */
package app.listeners;

import android.view.View;

/**
 * Runs two click listeners on one view, in order; either may be null.
 */
public final class CompositeClickListener implements View.OnClickListener {

    /**
     * A null listener is skipped at click time rather than rejected here.
     */
    public final View.OnClickListener first;
    public final View.OnClickListener second;

    public CompositeClickListener(View.OnClickListener first, View.OnClickListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        if (first != null) {
            first.onClick(v);
        }
        if (second != null) {
            second.onClick(v);
        }
    }
}
