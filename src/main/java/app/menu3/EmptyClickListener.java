package app.menu3;

import android.view.View;

/**
 * A click listener that does nothing.
 */
public final class EmptyClickListener implements View.OnClickListener {
	/**
	 * Used where a view needs a listener but the click should have no effect.
	 */
	@Override
	public void onClick(View v) {
	}
}
