/*
 * Joins ActionHandler with a callback for taps on list rows.
 */
package app.schedule;

import android.view.View;
import android.widget.ListView;

/**
 * A screen part that takes both the secondary menu's actions (through {@link ActionHandler}) and
 * the taps on the rows of its list; the list has a header row, so position 0 is the header.
 */
public interface ActionClickListener extends ActionHandler {
    /**
     * Positions include the header, so data rows start at 1; subtract one to index the data.
     */
    void onRowClick(ListView l, View v, int position);
}
