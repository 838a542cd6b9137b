/*
 * Shows one ad of a home-screen widget's ad collection in a tile and, when there are several,
 * rotates through them. createView builds the RelativeLayout container and calls showAd, which
 * picks the ad at currentIndex, loads its image, copies the ad's link and action onto the shared
 * widget and installs a click handler that combines the factory listener with AdClickListener.
 * Each ActionHolder event on the default EventBus advances currentIndex and calls showAd again, so
 * createView must have run first, because showAd reads the container's context. Displays and taps
 * are reported through the tracker as ItemViewed and ItemTapped events.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import app.util3.ColorParser;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import display.ColorUtils;
import app.listeners.CompositeClickListener;
import app.model.ActionHolder;
import app.ui.style.PressColorListener;
import app.webview2.AnalyticsTracker;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class AdRotatorWidget extends TileViewFactory {
    public RelativeLayout container;
    /**
     * Position of the ad shown when the collection holds more than one; onEvent advances it and
     * wraps it back to 0.
     */
    public int currentIndex = 0;
    public final ImageLoaderHelper imageLoader3 = ImageLoaderFactory.create(0);
    /**
     * Built once in the constructor around options with ImageScaleType.EXACTLY, and passed to
     * every image load in showAd.
     */
    public final ImageCache displayOptions2;
    public final AnalyticsTracker tracker;

    public AdRotatorWidget(HomeScreenGrid grid1, HomeScreenWidget widget1, Conference c, int columnCount1, ClickListenerFactory listener1, AnalyticsTracker tracker2) {
        super(grid1, widget1, c, columnCount1, listener1);
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.imageScaleType(ImageScaleType.EXACTLY);
        ImageCache displayOptions = new ImageCache();
        displayOptions.options = options.build();
        this.displayOptions2 = displayOptions;
        this.tracker = tracker2;
        // Only listen for rotation events when there is more than one ad
        Collection adViewCollection = widget.getAdViewCollection();
        if (adViewCollection != null && adViewCollection.size() > 1) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final View createView(Context context) {
        this.container = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        if (d_2.y(widget.getAccessibilityLabel())) {
            this.container.setContentDescription(widget.getAccessibilityLabel());
        }
        TableRow.LayoutParams lp;
        int cellHeight = (int) calculateHeight(context);
        float warp = getWidgetWidth(context);
        // When the widget spans every column (for example width 3 with columnCount 3), the height
        // is -1, MATCH_PARENT, so the tile fills the row; otherwise it gets the computed cell
        // height. Width 0 plus a weight lets the TableRow share space by weight.
        if (warp == ((float) columnCount)) {
            lp = new TableRow.LayoutParams(0, -1);
        } else {
            lp = new TableRow.LayoutParams(0, cellHeight);
        }
        lp.weight = warp;
        this.container.setLayoutParams(lp);
        showAd();
        return this.container;
    }

    /**
     * Runs on the main thread because showAd replaces views. With three ads, index 2 becomes 3,
     * equals the size and wraps to 0.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionHolder actionHolder) {
        // Advance to the next ad, wrapping around at the end
        int ahSize = widget.getAdViewCollection().size();
        this.currentIndex++;
        if (this.currentIndex == ahSize) {
            this.currentIndex = 0;
        }
        showAd();
    }

    /**
     * Builds the current ad's views inside the container and rewires the widget's link, action and
     * click handling to that ad. A new image view replaces the earlier views in the container.
     */
    public final void showAd() {
        int width = getCellWidth(this.container.getContext());
        HomeScreenWidget widget = this.widget;
        List<AdView> adList = Arrays.asList(widget.getAdViewCollection().toArray(new AdView[0]));
        AdView ad = null;
        if (adList != null && !adList.isEmpty()) {
            // A single ad is always shown at index 0, whatever currentIndex holds.
            if (adList.size() == 1) {
                ad = adList.get(0);
            } else {
                ad = adList.get(this.currentIndex);
            }
        }
        // Only ads with a positive id are reported, and this runs on every showAd call, so each
        // rotation onto an ad counts as another view.
        if (ad != null && ad.getId() > 0) {
            this.tracker.trackItemEvent(ad.getId() + "", "ItemViewed");
        }
        if (ad != null) {
            // Without an accepted image name, the container keeps the views it already holds.
            if (d_2.y(ad.getImageName())) {
                CustomRoundedImageView rimage = new CustomRoundedImageView(this.container.getContext());
                float radius = widget.getBorderRadius();
                rimage.setCornerRadii(radius, radius, radius, radius);
                if (d_2.y(widget.getBorderColor()) && widget.getBorderWidth() > 0.0d) {
                    rimage.setBorderWidth((float) widget.getBorderWidth());
                    rimage.setBorderColor(ColorParser.parseColor(widget.getBorderColor()));
                }
                rimage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                rimage.setMaxWidth(width);
                rimage.setCropToPadding(true);
                rimage.setAdjustViewBounds(true);
                // Fit modes 3 and 2 are also stored in the view's fitMode field; any other mode
                // only sets the scale type.
                if (ad.getFitMode() == 3 || ad.getFitMode() == 2) {
                    int ext = ad.getFitMode();
                    ImageView.ScaleType s = ColorUtils.toScaleType(ext);
                    rimage.fitMode = ext;
                    rimage.setScaleType(s);
                } else {
                    rimage.setScaleType(ColorUtils.toScaleType(ad.getFitMode()));
                }
                // The URL is the grid's image base URL and the ad's image name joined by a slash.
                String imageURI = grid.getImageBaseUrl() + "/" + ad.getImageName();
                this.imageLoader3.displayImageWithOptions(rimage, imageURI, this.displayOptions2);
                // Old views are cleared only here, just before the new image is added, so the
                // container holds one image at a time.
                this.container.removeAllViews();
                this.container.addView(rimage);
            }
            if (d_2.y(widget.getBgRGBA())) {
                int iBgColor = ColorParser.parseColor(widget.getBgRGBA());
                this.container.setBackground(new ColorDrawable(iBgColor));
                // The press listener receives the background colour as an #AARRGGBB string; opaque
                // black, 0xFF000000, formats as #FF000000.
                this.container.setOnTouchListener(new PressColorListener(String.format("#%08X", Integer.valueOf(iBgColor)), 0));
            }
            // These writes change the shared widget on every rotation, and the listener built
            // below reads them. An action of -1, or a scan URL that d_2.y rejects, leaves the
            // previous ad's value in place.
            widget.setExternalLink(ad.isExternalLink());
            widget.setWebLink(ad.getWebLink());
            if (d_2.y(ad.getScanUrl())) {
                widget.setScanUrl(ad.getScanUrl());
            }
            if (ad.getAction() != -1) {
                widget.setAction(ad.getAction());
            }
            // Replaces the previous click listener. The factory listener is created only after the
            // widget fields are updated, so it sees the current ad.
            this.container.setOnClickListener(new CompositeClickListener(this.listener.createClickListener(widget), new AdClickListener(this, ad)));
        }
    }
}
