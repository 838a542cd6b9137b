/*
 * Fills a list of co-exhibitor rows, each showing the name parsed from HTML and, when present, a
 * logo loaded through an ImageLoaderHelper. Each row reuses its views through a
 * CoExhibitorViewHolder stored as the view's tag. All rows share one set of image options built
 * once in a static block.
 */
package app.booths;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.ImageCache;
import app.images.ImageLoaderHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

import java.util.List;

public final class CoExhibitorAdapter
extends ArrayAdapter {
    /**
     * One options holder for every adapter instance: images are cached on disk and in memory, and
     * EXIF data is taken into account.
     */
    public static final ImageCache defaultOptions;
    public final int layoutRes;
    public final List exhibitors;
    public final ImageLoaderHelper imageLoader;

    static {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        ImageCache imageCache = new ImageCache();
        imageCache.options = builder.build();
        defaultOptions = imageCache;
    }

    public CoExhibitorAdapter(CoExhibitorActivity coExhibitorActivity, List list, ImageLoaderHelper imageLoaderHelper) {
        // The base class gets the same layout and list, while counting and row building use this
        // class's own fields.
        super(coExhibitorActivity, R.layout.co_exhibitor_list_row, list);
        this.layoutRes = R.layout.co_exhibitor_list_row;
        this.exhibitors = list;
        this.imageLoader = imageLoaderHelper;
    }

    @Override
    public final int getCount() {
        return this.exhibitors.size();
    }

    @Override
    public final Object getItem(int position) {
        // Throws if the list holds anything other than CoExhibitor objects.
        return (CoExhibitor) this.exhibitors.get(position);
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView nameView;
        ImageView logoView;
        // New rows are inflated and given a holder once; recycled rows read their views from the
        // tag and skip the lookups.
        if (view == null) {
            view = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutRes, parent, false);
            nameView = (TextView) view.findViewById(R.id.co_exhibitor_name_tv);
            logoView = (ImageView) view.findViewById(R.id.co_exhibitor_logo_iv);
            CoExhibitorViewHolder coExhibitorViewHolder = new CoExhibitorViewHolder();
            coExhibitorViewHolder.nameView = nameView;
            coExhibitorViewHolder.logoView = logoView;
            view.setTag(coExhibitorViewHolder);
        } else {
            CoExhibitorViewHolder coExhibitorViewHolder = (CoExhibitorViewHolder) view.getTag();
            nameView = coExhibitorViewHolder.nameView;
            logoView = coExhibitorViewHolder.logoView;
        }
        CoExhibitor coExhibitor = (CoExhibitor) this.exhibitors.get(position);
        // The name goes through Html.fromHtml, so markup and entities in it show as formatted
        // text.
        nameView.setText(Html.fromHtml(coExhibitor.getName()));
        // Clears the recycled row's old image before loading, so a slow load never shows the
        // previous exhibitor's logo.
        logoView.setImageDrawable(null);
        if (coExhibitor.hasLogo()) {
            logoView.setVisibility(View.VISIBLE);
            this.imageLoader.displayImageWithOptions(logoView, coExhibitor.getLogoUrl(), defaultOptions);
            return view;
        }
        // Rows without a logo hide the image view entirely, so it takes no space.
        logoView.setVisibility(View.GONE);
        return view;
    }
}
