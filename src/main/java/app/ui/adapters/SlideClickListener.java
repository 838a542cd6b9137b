package app.ui.adapters;

import android.view.View;

/**
 * Helper to handle the click event when selected in the grid. This allows
 * for a consistent index to be passed to calling activity.
 */
public final class SlideClickListener implements View.OnClickListener {
	/**
	 * Position is captured at bind time; a new listener is created each time the cell is reused.
	 */
	public final int position;
	public final SlideAdapter adapter;

	/**
	 * Constructor to know which position was clicked
	 * @param SlideAdapter
	 * @param position
	 */
	public SlideClickListener(final SlideAdapter SlideAdapter, final int position) {
		this.adapter = SlideAdapter;
		this.position = position;
	}

	/**
	 * Goto position which is offset +1 from slides
	 */
	@Override
	public void onClick(final View v) {
		// Adapter positions start at 0 but slides are numbered from 1, so position 0 opens slide
		// 1.
		adapter.activity.goToSlide(this.position + 1);
	}
}
