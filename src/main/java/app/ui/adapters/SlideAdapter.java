package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.cache.ImageCache;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Manages the content for a Slide, including images and the slide label. It
 * also manages listeners on top of the image to go to the selected slide
 */
public final class SlideAdapter extends ArrayAdapter {
	
	/**
	 * Reference to parent activity to be used to go to
	 * the selected slide
	 */
	public SlideShowActivity activity;
	
	/**
	 * Layout inflater
	 */
	public LayoutInflater inflater;
	
	/**
	 * Reference to imageLoader
	 */
	public ImageLoaderHelper imageLoader;

	/**
	 * Reference to current presentation
	 */
	public Presentation presentation;


	/**
	 * Passed through to the count and URL lookups together with isHandout to pick which slide set
	 * is shown.
	 */
	public int slideType;

	/**
	 * Boolean to track if presentation is handout or regular slide
	 */
	public boolean isHandout = false;
	
	public static final ImageCache imageOptions = new ImageCache();
    static {
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder tempOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            tempOptions.cacheOnDisk(true);
            tempOptions.considerExifParams(true);
            tempOptions.cacheInMemory(true);
            imageOptions.options = tempOptions.build();
    }


	/**
	 * The fields used by getView and getCount are not set here; activity, inflater, imageLoader
	 * and presentation must be assigned before the adapter is used.
	 */
	public SlideAdapter(final Context context, final int resource,
			final int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	@Override
	public int getCount() {
		// Count comes from the presentation, not the ArrayAdapter's own list, so items are never
		// added to the superclass.
		return presentation.getSlidesCount(isHandout, slideType);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		
		// Cached view definitions
		ImageView image;
		ProgressBar progressBar;
		TextView indexLabel;
		
		// If convertView is null, then go all out and create
		// an objects, otherwise recycle
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_slides, parent, false);

			final SlideViewHolder viewHolder = new SlideViewHolder();
			image = (ImageView)convertView.findViewById(R.id.list_slide);
			viewHolder.image = image;

			progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
			viewHolder.progressBar = progressBar;

			indexLabel = (TextView)convertView.findViewById(R.id.slide_index);
			viewHolder.indexLabel = indexLabel;

			convertView.setTag(viewHolder);

		} else {
			final SlideViewHolder view = (SlideViewHolder)convertView.getTag();
			progressBar = view.progressBar;
			image = view.image;
			indexLabel = view.indexLabel;
		}
		// Grab the image and label, using index as the pointer
		// This is the slide number offsetted +1
		final int slideIndex = position + 1;
		
		// Set progress to visible in case a refresh occurs
		progressBar.setVisibility(View.VISIBLE);
		
		// The listener receives the progress bar, so it is the load result that can hide it again.
		imageLoader.displayImageWithOptionsAndListener(image, presentation.getFilenameURLv3(slideIndex + "", this.isHandout, slideType), imageOptions, new ImageLoadListener(progressBar, 0));

		// Slide index label
		indexLabel.setText("Slide " + slideIndex);

		// Enable click listener to go to the slide
		image.setOnClickListener(new SlideClickListener(this, position));

		return convertView;
	}

	
}
