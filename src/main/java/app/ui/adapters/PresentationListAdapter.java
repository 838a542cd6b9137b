package app.ui.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.room.SessionTitleFormatter;

import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.cache.ImageCache;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;

import taskrows.StringResources;

/**
 * Adapter is responsible for rendering the cells for tables
 * that contain a list of Presentation objects.
 * On top of the information from the Presentation object, it
 * can display thumbnails or bookmark icons.
 */
public final class PresentationListAdapter extends ArrayAdapter {
	
	
	/**
	 * Reference back layout for this adapter
	 */
	public final int layoutId;
	
	/**
	 * Image loader
	 */
    public final ImageLoaderHelper imageLoader;
	
    /**
     * Image display options
     */
	public final ImageCache imageOptions;
    
    /**
     * Present room and speaker details in subhead of cell
     */
    public final boolean showDetails;
    
	public final PresentationRepository presentationType;
	
	/**
	 * Show presentation thumbnails
	 */
	public final boolean showThumbnails;
	
	/**
	 * Show bookmark icons based on flag that is passed in
	 */
	public final boolean showBookmarks;

	public final LayoutInflater inflater;
	
	//Used to indicate if cell is selectable
	public boolean selectable = true;
	
	public PresentationList presentations = null;

	/**
	 * Formatter for titles with a number
	 */
	public PresentationTitleFormatter numberedTitleFormatter = null;
	
	/**
	 * Formatter for titles without a number
	 */
	public final SessionTitleFormatter unnumberedTitleFormatter;
	
	/**
	 * Data model for configuration
	 */
	public ConfigInfo config = null;
	
	/**
	 * Data model for Conference
	 */
	public Conference conference = null;
	
	/**
	 * Data model for Labels used in list
	 */
	public StringResources labels = null;
	

	/**
	 * Initialize Adapter using data from configuration and conference
	 * 
	 * @param context
	 * @param layoutId
	 * @param presentations
	 * @param presentationType
	 * @param imageLoader
	 * @param showBookmarks
	 * @param showThumbnails
	 * @param selectable
	 * @param showDetails
	 * @param numberedTitleFormatter
	 * @param conference
	 * @param imageOptions
	 * @param unnumberedTitleFormatter
	 */
	public PresentationListAdapter(final FragmentActivity context, final int layoutId, final PresentationList presentations, final PresentationRepository presentationType, final ImageLoaderHelper imageLoader, final boolean showBookmarks, final boolean showThumbnails, final boolean selectable, final boolean showDetails, final PresentationTitleFormatter numberedTitleFormatter, final Conference conference, final ImageCache imageOptions,final SessionTitleFormatter unnumberedTitleFormatter) {
		super(context, layoutId);
		this.layoutId = layoutId;
		this.imageOptions = imageOptions;
		this.showDetails = showDetails;
		this.presentationType = presentationType;
		this.showBookmarks = showBookmarks;
		this.imageLoader = imageLoader;
		this.showThumbnails = showThumbnails;
		
		// caches inflater for list building
		inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		this.selectable = selectable;
		this.numberedTitleFormatter = numberedTitleFormatter;
		
		// These two calls are made only for their side effects; their results are not kept.
		EventScribeApplication.getAccountDetails();
		EventScribeApplication.getAppInfo();
		this.config = EventScribeApplication.getConfigInfo();
		
		this.conference = conference;

		this.presentations = presentations;
		this.unnumberedTitleFormatter = unnumberedTitleFormatter;
		
		// Labels are built from the config fetched just above, so construction needs the
		// application config to be available.
		labels = new StringResources(getConfig().getLabels());
	}

	/**
	 * Helper method to get current Configuration object
	 * 
	 * @return the configuration
	 */
	public final ConfigInfo getConfig() {
		// Lazily refetches the config if it was cleared, so callers never see the field's null
		// state.
		if (this.config == null ) {
            this.config = EventScribeApplication.getConfigInfo();
        }
        return this.config;
	}
	
	/**
	 * Returns the size of the list
	 */
	@Override
	public int getCount() {
		// Counts the underlying items list directly; presentations must be set before the list is
		// shown.
		return this.presentations.items.size();
	}

	/**
	 * Returns the object associated with the position
	 */
	@Override
	public Object getItem(final int position) {
		return this.presentations.get(position);
	}
		
	/**
	 * For indicating if the cell is selectable
	 */
	@Override
	public boolean isEnabled(final int position) {
		// A row is disabled when the adapter is not selectable, when it is a header (no title), or
		// when its schedule code is exactly "G"; otherwise it is always enabled.
		if (!selectable || 0 == getItemViewType(position) || "G".equals(this.presentations.get(position).getScheduleCode())) {
			return false;
		}
		
		return selectable;
	}
	
	/**
	 * For other various methods, this determines if the cell is a header
	 * or cell.
	 */
	@Override
	public int getItemViewType(final int position) {
		final Presentation presentation = this.presentations.get(position);
		// Rows with a null title are type 0, everything else type 1; this must stay within the two
		// types declared by getViewTypeCount.
		return presentation.getTitle() == null
			? 0 : 1;
	}

	/**
	 * Two copies of cell -- header and rows of content
	 */
	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return, or recycled views
		// of the wrong type are handed back.
		return 2;
	}

	/**
	 * Main method to render a cell with a Presentation Object
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// Presentation shown in this row
		final Presentation presentation = this.presentations.get(position);
		
		// Destructure flags to keep code clean
		final boolean showThumbnails = this.showThumbnails;
		final boolean showBookmarks = this.showBookmarks;
		final int layoutId = this.layoutId;
		
		// UI display objects
		ImageView icon;
		TextView listContent;
		TextView subhead;
		ImageView bookmarked = null;
		ImageView continuable = null;
		ImageView hasAudioImage = null;

		// Either inflate the convertView or cast it
		// into the tag tracker
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			
			icon = (ImageView)convertView.findViewById(R.id.list_icon);
			listContent = (TextView)convertView.findViewById(R.id.list_content);
			// Max lines is applied only when a row is first inflated; recycled rows keep the value
			// set at creation.
			listContent.setMaxLines(config.getEventJson().getPresentationSettings().getNumberOfSessionLines());
            bookmarked = (ImageView)convertView.findViewById(R.id.bookmarked);
            subhead = (TextView)convertView.findViewById(R.id.list_subhead);
            continuable = (ImageView)convertView.findViewById(R.id.continuable);
			
			// If we don't need to show bookmarks, then hide
			if (!showBookmarks) {
				bookmarked.setVisibility(View.GONE);
			}
			if (!showThumbnails) {
				icon.setVisibility(View.GONE);
			}
			// The audio icon may be absent from some layouts, which is why it is null-checked
			// before use further down.
			hasAudioImage = (ImageView) convertView.findViewById(R.id.has_audio_image);
			
			LeadEntityDecorator viewHolder = new LeadEntityDecorator();
			viewHolder.listContent = listContent;
			viewHolder.listIcon = icon;
			viewHolder.bookmarked = bookmarked;
			viewHolder.subhead = subhead;
			viewHolder.continuable = continuable;
			viewHolder.hasAudioImage = hasAudioImage;
			// The holder is stored on the view so recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			// From the convertView, get the View objects
			final LeadEntityDecorator view = (LeadEntityDecorator)convertView.getTag();
			icon = view.listIcon;
			listContent = view.listContent;
			bookmarked = view.bookmarked;
			subhead = view.subhead;
			continuable = view.continuable;
			hasAudioImage = view.hasAudioImage;
		}
	
		// Clear the icon in case we are recycling state info for
		// the thumbnail. This part is tricky, otherwise we get a flash of
		// the last image.
		icon.setImageBitmap(null);
        // Both the bitmap and the drawable are cleared so a recycled row never briefly shows the
        // previous row's thumbnail.
        icon.setImageDrawable(null);
        
        // Cancel any previous image loads since we are 
        // reusing icon and have already set things to
        // null.
        imageLoader.cancelDisplayTask(icon);
        
		// Show the bookmark icon only when bookmarks are enabled
		// and the presentation has an id
		if (showBookmarks && presentation.getId() != null) {
			bookmarked.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind so it always refers to the presentation
			// currently in this row.
			bookmarked.setOnClickListener(new BookmarkClickListener(this, presentation));
			if (presentation.isExternalFav()) {
				imageLoader.displayImage(bookmarked, "drawable://2131231041");
			} else if (!presentation.isBookmarked()) {
				imageLoader.displayImage(bookmarked,"drawable://2131231047");	
			} else {
				imageLoader.displayImage(bookmarked,"drawable://2131231048");
			}
		} else {
			bookmarked.setVisibility(View.GONE);
		}

		// Thumbnails
		if (showThumbnails) {

			// Check to see if there is an id, if none then this
			// is a header cell
			if (presentation.getId() == null) {

				icon.setVisibility(View.GONE);
				
			} else if (presentation.getSlidesCount(false) == 0) {
				icon.setVisibility(View.GONE);
			} else {
				
				// Check to see if we need to render thumbnails
				if (URLUtil.isValidUrl(presentation.getThumbnailURL())) {
					// Kept INVISIBLE rather than GONE while loading so the row keeps its space for
					// the thumbnail.
					icon.setVisibility(View.INVISIBLE);
					imageLoader.displayImageWithOptionsAndListener(icon,presentation.getThumbnailURL(), imageOptions, new ImageLoadListener());
				} else {
					icon.setVisibility(View.GONE);
				}
			}
		}

		//visible row
		listContent.setTextColor(getContext().getColor(R.color.white));
		// Header rows pass an empty code to the unnumbered formatter; normal rows are formatted
		// with their number.
		if (presentation.getId() == null) { // Header Cell
			final String content = presentation.getTitle();
			listContent.setText(Html.fromHtml(unnumberedTitleFormatter.formatTitle("", content)));
		} else { // Normal Cell
			final String code = presentation.getNumber();
			final String content = presentation.getTitle();		
			listContent.setText(Html.fromHtml(numberedTitleFormatter.formatTitle(code,content)));		
		}		
		
		// The speakers layout always shows date, time and room, and its icon visibility overrides
		// the thumbnail logic above.
		if (layoutId == R.layout.speakers_presentation_list) {
			if (presentation.timeDisplay()) {
		        subhead.setText(Html.fromHtml(presentation.getDisplayDate() + "<br/>" + presentation.getTimeLength()));		
			} else {
				subhead.setText(Html.fromHtml(presentation.getDisplayDate() + "<br/>" + presentation.getStartTime() +  " - " + presentation.getEndTime()));	
			}			
		
			// Room is appended only when the check on it passes, keeping "Room:" off rows without
			// a value.
			if (d_2.y(presentation.getRoom())) {
				subhead.append(Html.fromHtml("<br/>Room: " + presentation.getRoom()));	
			}
			
			subhead.setSingleLine(false);
			subhead.setVisibility(View.VISIBLE);	
			
		    if (!presentation.bmpExists()) {
			    icon.setVisibility(View.GONE);
		    } else {
			    icon.setVisibility(View.VISIBLE);
		    }
		} else if (showDetails) {
			final StringBuilder sb = new StringBuilder();
			if (d_2.y(presentation.getRoom())) {
				sb.append(labels.n(6)).append(": ").append(presentation.getRoom());
			}
							
			if (d_2.y(presentation.getAuthorsDisplay())) {
				// The separator is added only when a room was already written, so a row with
				// authors alone has no leading " | ".
				if (d_2.y(presentation.getRoom())) {
					sb.append(" | ");
				}
				sb.append(labels.n(1)).append(": ").append(Html.fromHtml(presentation.getAuthorsDisplay()));
			}

			// With details on but nothing to show, the subhead is hidden.
			if (sb.length() > 0) {
                subhead.setText(sb);
                subhead.setVisibility(View.VISIBLE);
            } else {
                subhead.setVisibility(View.GONE);
            }

		} else {
				subhead.setVisibility(View.GONE);
		}

		// Headers always hide the subhead with INVISIBLE, after the branches above may have made
		// it visible.
		if (presentation.getId() == null ) { // This is the section heading
			continuable.setVisibility(View.VISIBLE);
			imageLoader.displayImage(continuable, "drawable://2131231372");
			subhead.setVisibility(View.INVISIBLE);
		} else {
			// The continuable view is null-checked here but not in the header branch above.
			if (continuable != null) {
				continuable.setVisibility(View.GONE);			
			}
		}
		
        if (hasAudioImage != null) {
        	// Audio counts as present if either variant of hasAudio reports it.
        	if (presentation.hasAudio(true, presentation.getPresentationData()) || presentation.hasAudio(false, presentation.getPresentationData())) {
        		hasAudioImage.setVisibility(View.VISIBLE);
        	} else {
        		hasAudioImage.setVisibility(View.GONE);
        	}
        }
        
		return convertView;
	}
}
