/*
 * Mutable holder for a recycler row's layout, item list, binders and click listener. The
 * constructor puts one shared NoOpViewBinder in every binder slot, so unset slots do nothing
 * instead of being null. Callers replace only the slots they need.
 */
package app.binding;

import android.widget.AdapterView;

import com.velnevio.avacme.R;

import app.feed.binding.NoOpItemClickListener;

import java.util.List;

public final class RowConfig {

    public int layoutRes = R.layout.recycler_row;
    /**
     * Starts null; nothing here fills it.
     */
    public List items;

    public ViewBinder primaryBinder;
    public ViewBinder secondaryBinder;
    public ViewBinder tertiaryBinder;
    public ViewBinder quaternaryBinder;

    public AdapterView.OnItemClickListener onItemClickListener;

    public ViewBinder headerBinder;
    public ViewBinder footerBinder;
    public ViewBinder dividerBinder;

    public final NoOpViewBinder emptyBinder;

    public RowConfig() {
        NoOpViewBinder noOpViewBinder = new NoOpViewBinder();
        emptyBinder = noOpViewBinder;
        primaryBinder = noOpViewBinder;
        secondaryBinder = noOpViewBinder;
        tertiaryBinder = noOpViewBinder;
        quaternaryBinder = noOpViewBinder;
        // The click listener likewise defaults to a NoOpItemClickListener instead of null.
        onItemClickListener = new NoOpItemClickListener(1);
        headerBinder = noOpViewBinder;
        footerBinder = noOpViewBinder;
        dividerBinder = noOpViewBinder;
    }

}
