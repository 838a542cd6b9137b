/*
 * Plain view holder: all six fields are null until the row's views are looked up once and stored
 * here.
 */
package app.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one PresentationListAdapter row, kept on the row as its tag so recycled rows skip
 * the findViewById lookups.
 */
public final class LeadEntityDecorator {
    public ImageView listIcon;
    public TextView listContent;
    public ImageView bookmarked;
    public TextView subhead;
    public ImageView continuable;
    public ImageView hasAudioImage;
}
