/*
 * ArrayAdapter that serves rows from the public items list instead of its inherited list. getView
 * reuses or inflates layoutResource, then fills in the title, subhead and photo, with rowMode
 * choosing which title and subhead each BookmarkableItem gives.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.avacme.R;

import java.util.List;

import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.listable.BookmarkableItem;

/**
 * Rows of presenters (BookmarkableItem) in one section of an A-Z list: the title and subhead for
 * rowMode, and the photo when showImages is set and the item has one. The caller sets items,
 * inflater and layoutResource before display.
 */
public final class PresenterRowAdapter extends ArrayAdapter {
    public ImageCache imageCache;
    public ImageLoaderHelper imageLoader;
    public boolean showImages;
    public List items;
    public LayoutInflater inflater;
    public int layoutResource;
    public int rowMode;

    public PresenterRowAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        // Counts come from items rather than the inherited list, so items must be set before the
        // list is shown.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(this.layoutResource, parent, false);
        }
        // Views are looked up on every bind, and every item must be a BookmarkableItem or this
        // cast throws.
        BookmarkableItem item = (BookmarkableItem) this.items.get(position);
        TextView title = (TextView) view.findViewById(R.id.presenter_row_title);
        TextView subhead = (TextView) view.findViewById(R.id.presenter_row_subhead);
        ImageView image = (ImageView) view.findViewById(R.id.presenter_row_image);

        String titleText = item.getTitle(this.rowMode);
        // A null title shows as empty text; any other title is rendered as HTML.
        title.setText(titleText == null ? "" : Html.fromHtml(titleText));
        // The subhead is shown only when the item says it has one for rowMode and it is non-null;
        // otherwise it is hidden, so a recycled row cannot keep an old subhead.
        if (item.hasSubhead(this.rowMode) && item.getSubhead(this.rowMode) != null) {
            subhead.setText(Html.fromHtml(item.getSubhead(this.rowMode)));
            subhead.setVisibility(View.VISIBLE);
        } else {
            subhead.setVisibility(View.GONE);
        }

        // The photo needs showImages, a loader, hasIcon and a non-null URL; if any one is missing,
        // the image is hidden, which also clears a recycled row. Without imageCache, the loader
        // gets null options.
        if (this.showImages && this.imageLoader != null && item.hasIcon() && item.getIconURL() != null) {
            image.setVisibility(View.VISIBLE);
            this.imageLoader.imageLoader.displayImage(item.getIconURL(), image,
                    this.imageCache == null ? null : this.imageCache.createOptions());
        } else {
            image.setVisibility(View.GONE);
        }
        return view;
    }
}
