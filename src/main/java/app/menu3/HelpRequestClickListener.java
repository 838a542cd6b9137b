/*
 * Passes action "75" to the row's navigator, which is used unchecked and so must be non-null.
 */
package app.menu3;

import android.view.View;

public final class HelpRequestClickListener implements View.OnClickListener {
    public final SecondaryMenuItem host;

    public HelpRequestClickListener(SecondaryMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.navigator.handle("75");
    }
}
