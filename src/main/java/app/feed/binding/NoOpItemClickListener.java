/*
 * Item click listener that stores an int at construction; onItemClick only reads it into a local
 * and changes nothing, and both private handlers have empty bodies, so item clicks have no effect.
 */
package app.feed.binding;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    public final int position;

    public NoOpItemClickListener(int position) {
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
        int variant = this.position;
    }

    private final void handleDefaultClick(AdapterView parent, View view, int itemPosition, long id) {
    }

    private final void handleAlternateClick(AdapterView parent, View view, int itemPosition, long id) {
    }
}
