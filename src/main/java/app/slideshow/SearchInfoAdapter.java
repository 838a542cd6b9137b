/*
 * One adapter with two row styles, chosen by which constructor built it. Mode 0 lists page labels
 * with an icon for an EventInfoActivity. Mode 1 shows poster or presentation thumbnails for a
 * ThumbnailSearchActivity. The extra field changes meaning with the mode, and getView casts it to
 * match. Images in both modes go through the host activity's ImageLoaderHelper.
 */
package app.slideshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.views.AspectRatioImageView;

import app.images.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public final class SearchInfoAdapter extends BaseAdapter {
    /**
     * 0 when built for an EventInfoActivity and 1 for a ThumbnailSearchActivity. Every other
     * method branches on it.
     */
    public final int mode;
    public final BaseActivity host;
    public final List items;
    /**
     * Holds a string prefix in mode 0 and the host's LayoutInflater in mode 1.
     */
    public Object extra;

    public SearchInfoAdapter(EventInfoActivity eventInfoActivity, List list) {
        this.mode = 0;
        this.host = eventInfoActivity;
        this.extra = "drawable://";
        // The list must really be an ArrayList, or this cast throws ClassCastException during
        // construction.
        this.items = (ArrayList) list;
    }

    public SearchInfoAdapter(ThumbnailSearchActivity thumbnailSearchActivity, List list) {
        this.mode = 1;
        this.host = thumbnailSearchActivity;
        this.extra = null;
        this.items = list;
        this.extra = (LayoutInflater) thumbnailSearchActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return (PageItem) ((ArrayList) this.items).get(position);
            default:
                return this.items.get(position);
        }
    }

    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        int mode = this.mode;
        List list = this.items;
        Object obj = this.extra;
        BaseActivity baseActivity = this.host;
        switch (mode) {
            case 0:
                ArrayList arrayList = (ArrayList) list;
                EventInfoActivity eventInfoActivity = (EventInfoActivity) baseActivity;
                MoreInfoViewHolder satisfyingHolder;
                // A recycled row reuses its MoreInfoViewHolder from the tag, so findViewById runs
                // only when a row is first inflated.
                if (view == null) {
                    view = eventInfoActivity.getLayoutInflater().inflate(R.layout.more_info_row, viewGroup, false);
                    MoreInfoViewHolder moreInfoViewHolder = new MoreInfoViewHolder();
                    moreInfoViewHolder.title = (TextView) view.findViewById(R.id.list_content);
                    moreInfoViewHolder.icon = (ImageView) view.findViewById(R.id.list_icon);
                    view.setTag(moreInfoViewHolder);
                    satisfyingHolder = moreInfoViewHolder;
                } else {
                    satisfyingHolder = (MoreInfoViewHolder) view.getTag();
                }
                satisfyingHolder.title.setText(((PageItem) arrayList.get(position)).page.getLabel());
                ImageLoaderHelper imageLoaderHelper = eventInfoActivity.imageLoaderHelper;
                ImageView imageView = satisfyingHolder.icon;
                // Every row gets the same icon address, made from the prefix followed by a fixed
                // numeric string, so the icon never depends on the page. The getClass call below
                // only throws if the page item is null.
                String prefix = (String) obj;
                ((PageItem) arrayList.get(position)).getClass();
                imageLoaderHelper.displayImage(imageView, prefix + "2131231050");
                return view;
            default:
                ThumbnailSearchActivity thumbnailSearchActivity = (ThumbnailSearchActivity) baseActivity;
                AspectRatioImageView thumbnailSearchImageView;
                if (view == null) {
                    // A new row is inflated through the inflater kept in extra. A recycled row is
                    // the thumbnail view itself, cast back with no holder.
                    thumbnailSearchImageView = (AspectRatioImageView) ((LayoutInflater) obj).inflate(R.layout.thumbnail_search_image, viewGroup, false);
                } else {
                    thumbnailSearchImageView = (AspectRatioImageView) view;
                }
                int noValue = ThumbnailSearchActivity.NO_VALUE;
                Object item = list.get(position);
                // PosterData items use getThumbnailURL with "1". Any other item is cast to
                // PresentationData, so the list must hold only these two types.
                thumbnailSearchActivity.imageLoaderHelper.displayImageWithOptions(thumbnailSearchImageView, item instanceof PosterData ? ((PosterData) item).getThumbnailURL("1") : ((com.velnevio.mydefaultpname.presentations.PresentationData) item).getThumbnailUrl(), thumbnailSearchActivity.imageOptions);
                return thumbnailSearchImageView;
        }
    }
}
