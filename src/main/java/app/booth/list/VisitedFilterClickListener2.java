package app.booth.list;

import android.view.View;

/** Listener for the visited filter image view click. */
public final class VisitedFilterClickListener2 implements View.OnClickListener {
	/** Fragment instance. */
	public final ExhibitorListFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param frag Fragment instance to use
	 */
	public VisitedFilterClickListener2(final ExhibitorListFragment frag) {
		fragment = frag;
	}

	/**
	 * Delegates to the fragment so the toggle, icon swap and list refresh stay in one place; the
	 * clicked view is passed through unchanged.
	 */
	@Override
	public void onClick(final View view) {
            fragment.toggleVisitedFilter(view);
	}
}
