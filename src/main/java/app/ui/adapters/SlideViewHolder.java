package app.ui.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the child views of one slide cell so a recycled cell skips its lookups.
 */
public final class SlideViewHolder {
	
	public SlideViewHolder(){}
	
	/**
	 * Image to display on screen
	 */
	public ImageView image;
	
	/**
	 * Progress bar shown while the image loads
	 */
	public ProgressBar progressBar;
	
	/**
	 * Slide number label
	 */
	public TextView indexLabel;
}
