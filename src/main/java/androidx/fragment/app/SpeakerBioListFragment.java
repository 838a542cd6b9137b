/*
 * Narrows ListFragment's click callback to onRowClick and drops the row id. The base onRowClick
 * does nothing, so subclasses override it to react to taps.
 */
package androidx.fragment.app;

import android.view.View;
import android.widget.ListView;

/**
 * The speaker bio pages' list fragment: a tap on a list row is handed on to onRowClick() with the
 * row's position (the header row counts as position 0).
 */
public abstract class SpeakerBioListFragment extends ListFragment {

    public void onRowClick(ListView l, View v, int position) {
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        onRowClick(l, v, position);
    }
}
