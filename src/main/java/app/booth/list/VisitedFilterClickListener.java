/*
 * Forwards a tap to its owning ExhibitorListFragment2, passing the tapped view to
 * toggleVisitedFilter.
 */
package app.booth.list;

import android.view.View;

public final class VisitedFilterClickListener implements View.OnClickListener {
    public final ExhibitorListFragment2 owner;

    public VisitedFilterClickListener(ExhibitorListFragment2 sectionFactory) {
        this.owner = sectionFactory;
    }

    public void onClick(View view) {
        this.owner.toggleVisitedFilter(view);
    }
}
