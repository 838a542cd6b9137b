/*
 * ArrayAdapter that binds BoothData rows, showing either one logo icon or up to four exhibitor
 * badge logos depending on the layout and conference config, plus bookmark and visited toggles and
 * the company name. getView reuses rows through an ActionHolder kept as the view tag and loads
 * images through the shared ImageLoaderHelper with the static displayOptions. It attaches a new
 * BookmarkClickListener and VisitedClickListener on each bind. Those listeners read the adapter's
 * imageLoader, boothStore, conference and account fields, so the adapter is their shared state.
 */
package app.booths;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import app.cache.ImageCache;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

import java.util.List;

public class BoothAdapter extends ArrayAdapter {
    /**
     * Shared by every row: images are cached on disk and in memory and EXIF orientation is
     * applied, wrapped in an ImageCache for the loader helper.
     */
    public static final ImageCache displayOptions;
    /**
     * Checked at inflate time to hide both the bookmark and visited icons, and again on each bind
     * to decide whether a bookmark click listener and the booth number are added.
     */
    public final boolean bookmarkEnabled;
    public final boolean boothNumberEnabled;
    /**
     * 1 puts the booth number before the name; any other value puts it after a display name
     * fetched with true.
     */
    public final int boothNumberMode;
    /**
     * Source for getCount, getItem and getView; the super constructor receives no list, so
     * ArrayAdapter's own storage stays empty.
     */
    public final List booths;
    public final BoothSearchStore boothStore;
    public final boolean hideLogos;
    public final ImageLoaderHelper imageLoader;
    /**
     * Inflated for new rows and compared with R.layout.sponsor_search_list, which selects the
     * single-logo path and skips the name colouring.
     */
    public final int layoutId;
    /**
     * Read by BookmarkClickListener; the constructor replaces the null start value with
     * EventScribeApplication's account details.
     */
    public AccountDetails account;
    public Conference conference;
    public final boolean visitedEnabled;

    static {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        ImageCache cache = new ImageCache();
        cache.options=builder.build();
        displayOptions = cache;
    }

    /**
     * The conference must be non-null: the non-sponsor path of getView and both click listeners
     * call methods on it.
     */
    public BoothAdapter(Context context, int layoutId, List booths, BoothSearchStore boothStore, int boothNumberMode, boolean bookmarkEnabled, ImageLoaderHelper imageLoader, boolean boothNumberEnabled, boolean hideLogos, Conference conference) {
        super(context, layoutId);
        this.visitedEnabled = true;
        this.account = null;
        this.conference = null;
        this.layoutId = layoutId;
        this.booths = booths;
        this.boothNumberMode = boothNumberMode;
        this.imageLoader = imageLoader;
        this.boothStore = boothStore;
        this.bookmarkEnabled = bookmarkEnabled;
        this.boothNumberEnabled = boothNumberEnabled;
        this.hideLogos = hideLogos;
        this.account = EventScribeApplication.getAccountDetails();
        this.conference = conference;
    }

    public View.OnClickListener bookmarkListener(BoothData booth) {
        return new BookmarkClickListener(this, booth);
    }

    public View.OnClickListener visitedListener(BoothData booth) {
        return new VisitedClickListener(this, booth);
    }

    @Override
    public final int getCount() {
        return this.booths.size();
    }

    @Override
    public final Object getItem(int position) {
        return (BoothData)this.booths.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean bookmarkEnabled = this.bookmarkEnabled;
        boolean hideLogos = this.hideLogos;
        int layoutId = this.layoutId;
        View rowView;
        ImageView icon;
        TextView content;
        ImageView bookmark;
        RelativeLayout badgeHolder;
        ImageView visited;
        ImageView exLogo1;
        ImageView exLogo2;
        ImageView exLogo3;
        ImageView exLogo4;
        // Visibility from hideLogos and bookmarkEnabled is applied only when a row is inflated;
        // both flags are final, so recycled rows already carry that state.
        if(convertView == null) {
            rowView = ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false);
            icon = (ImageView)rowView.findViewById(R.id.list_icon);
            if(hideLogos) {
                icon.setVisibility(View.GONE);
            }

            content = (TextView)rowView.findViewById(R.id.list_content);
            bookmark = (ImageView)rowView.findViewById(R.id.bookmarked);
            visited = (ImageView)rowView.findViewById(R.id.visited);
            exLogo1 = (ImageView)rowView.findViewById(R.id.exLogo1);
            exLogo2 = (ImageView)rowView.findViewById(R.id.exLogo2);
            exLogo3 = (ImageView)rowView.findViewById(R.id.exLogo3);
            exLogo4 = (ImageView)rowView.findViewById(R.id.exLogo4);
            badgeHolder = (RelativeLayout)rowView.findViewById(R.id.badgeHolder);
            if(!bookmarkEnabled) {
                bookmark.setVisibility(View.GONE);
                visited.setVisibility(View.GONE);
            }

            ActionHolder holder = new ActionHolder();
            holder.content = content;
            holder.icon = icon;
            holder.bookmark = bookmark;
            holder.visited = visited;
            holder.exLogo1 = exLogo1;
            holder.exLogo2 = exLogo2;
            holder.exLogo3 = exLogo3;
            holder.exLogo4 = exLogo4;
            holder.badgeHolder = badgeHolder;
            rowView.setTag(holder);
        } else {
            // The cast assumes convertView was created by this method, since only those rows carry
            // an ActionHolder tag.
            ActionHolder holder = (ActionHolder)convertView.getTag();
            icon = holder.icon;
            content = holder.content;
            bookmark = holder.bookmark;
            visited = holder.visited;
            exLogo1 = holder.exLogo1;
            exLogo2 = holder.exLogo2;
            exLogo3 = holder.exLogo3;
            exLogo4 = holder.exLogo4;
            badgeHolder = holder.badgeHolder;
            rowView = convertView;
        }

        BoothData booth = (BoothData)this.booths.get(position);
        ImageCache options = displayOptions;
        ImageLoaderHelper loader = this.imageLoader;
        // The sponsor list layout shows only the booth logo; every other layout follows the
        // conference's expo browse-by-images setting.
        if(layoutId == R.layout.sponsor_search_list) {
            if(booth.hasLogo() && !hideLogos) {
                loader.displayImageWithOptionsAndListener(icon, booth.getBitmapURL(), options, new ImageLoadListener());

            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike the GONE used on the
                // other paths.
                icon.setImageBitmap(null);
                icon.setVisibility(View.INVISIBLE);
            }
        } else {
            Conference conference;
            label91: {
                conference = this.conference;
                // findViewById returns null when the layout has no badgeHolder; in that case even
                // mode "2" falls through to the single-icon handling below.
                if(badgeHolder != null) {
                    String browseByImages = conference.getConfig().getExpoBrowseByImages();
                    // "2" shows the exhibitor badge logos instead of the list icon
                    if("2".equals(browseByImages)) {
                        ((RelativeLayout.LayoutParams)content.getLayoutParams()).addRule(0, badgeHolder.getId());
                        // The addRule call just before uses rule 0, RelativeLayout.LEFT_OF, so the
                        // text ends at the badge holder; the single icon is removed.
                        icon.setVisibility(View.GONE);
                        // Each badge is cleared and its pending load cancelled before rebinding,
                        // so an image requested for a booth this row showed earlier is not left to
                        // arrive here.
                        exLogo1.setImageBitmap(null);
                        exLogo1.setImageDrawable(null);
                        loader.cancelDisplayTask(exLogo1);
                        exLogo2.setImageBitmap(null);
                        exLogo2.setImageDrawable(null);
                        loader.cancelDisplayTask(exLogo2);
                        exLogo3.setImageBitmap(null);
                        exLogo3.setImageDrawable(null);
                        loader.cancelDisplayTask(exLogo3);
                        exLogo4.setImageBitmap(null);
                        exLogo4.setImageDrawable(null);
                        loader.cancelDisplayTask(exLogo4);
                        // A badge loads only when d_2.y accepts its URL; otherwise the view is set
                        // GONE.
                        if(d_2.y(booth.getExLogo1())) {
                            loader.displayImageWithOptionsAndListener(exLogo1, booth.getExLogo1(), options, new ImageLoadListener());
                        } else {
                            exLogo1.setVisibility(View.GONE);
                        }

                        if(d_2.y(booth.getExLogo2())) {
                            loader.displayImageWithOptionsAndListener(exLogo2, booth.getExLogo2(), options, new ImageLoadListener());
                        } else {
                            exLogo2.setVisibility(View.GONE);
                        }

                        if(d_2.y(booth.getExLogo3())) {
                            loader.displayImageWithOptionsAndListener(exLogo3, booth.getExLogo3(), options, new ImageLoadListener());
                        } else {
                            exLogo3.setVisibility(View.GONE);
                        }

                        if(d_2.y(booth.getExLogo4())) {
                            loader.displayImageWithOptionsAndListener(exLogo4, booth.getExLogo4(), options, new ImageLoadListener());
                        } else {
                            exLogo4.setVisibility(View.GONE);
                        }
                        // Leaves the labelled block, skipping the single-icon handling.
                        break label91;
                    }
                }

                // "0" removes the icon; any other value, or "2" without a badge holder, shows the
                // booth logo when there is one and hideLogos is off.
                if("0".equals(conference.getConfig().getExpoBrowseByImages())) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageBitmap(null);
                    icon.setImageDrawable(null);
                    loader.cancelDisplayTask(icon);
                    if(booth.hasLogo() && !hideLogos) {
                        // The icon is set INVISIBLE before the load is handed to the loader with a
                        // new ImageLoadListener.
                        icon.setVisibility(View.INVISIBLE);
                        loader.displayImageWithOptionsAndListener(icon, booth.getBitmapURL(), options, new ImageLoadListener());

                    } else {
                        icon.setImageBitmap(null);
                        icon.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The bookmark image is bound on every row, even when bookmarking is disabled and the view
        // was hidden at inflate time. The drawable chosen when d_2.x accepts the flag is the one
        // BookmarkClickListener shows when it sets "1".
        if(d_2.x(booth.getBookmarked())) {
            loader.displayImageWithOptions(bookmark, "drawable://2131231048", options);
        } else {
            loader.displayImageWithOptions(bookmark, "drawable://2131231047", options);
        }

        // Listeners are rebuilt on every bind so a recycled row acts on the booth now shown in it.
        if(this.visitedEnabled) {
            visited.setOnClickListener(this.visitedListener(booth));
            if(d_2.x(booth.getVisited())) {
                visited.setImageResource(R.drawable.visitedgreen);
            } else {
                visited.setImageResource(R.drawable.visitedgray);
            }
        } else {
            visited.setVisibility(View.GONE);
        }

        if(this.bookmarkEnabled) {
            bookmark.setOnClickListener(this.bookmarkListener(booth));
            // The number appears only when boothNumberEnabled is set and d_2.y accepts it. Example
            // with number "A12": mode 1 gives "(A12) " plus the name fetched with false, and any
            // other mode gives the name fetched with true plus " (A12)".
            if(this.boothNumberEnabled && d_2.y(booth.getCompanyBoothNumber())) {
                if(this.boothNumberMode == 1) {
                    content.setText("(" + booth.getCompanyBoothNumber() + ") " + booth.getCompanyDisplayName(false));
                } else {
                    content.setText(booth.getCompanyDisplayName(true) + " (" + booth.getCompanyBoothNumber() + ")");
                }
            } else {
                content.setText(booth.getCompanyDisplayName(false));
            }
        } else {
            content.setText(booth.getCompanyDisplayName(false));
        }

        if(layoutId != R.layout.sponsor_search_list) {
            // A modifier that is neither null nor "0" colours the name #2A63B8; anything else uses
            // R.color.exhibitor_content. Sponsor rows keep the layout's colour.
            if(booth.getBoothOrderModifier() != null && !"0".equals(booth.getBoothOrderModifier())) {
                content.setTextColor(Color.parseColor("#2A63B8"));
            } else {
                content.setTextColor(this.getContext().getResources().getColor(R.color.exhibitor_content));
            }
        }

        return rowView;
    }
}
