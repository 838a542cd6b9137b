/*
 * A click listener whose tap does nothing at all.
 */
package app.menu3;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Nothing to do.
    }
}
