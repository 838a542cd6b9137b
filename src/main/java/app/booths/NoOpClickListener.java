/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package app.booths;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {
        super();
    }

    @Override
    public void onClick(View v) {
    }
}
