package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.twitter.sdk.android.tweetui.l_2;

import app.util3.ColorParser;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

/**
 * Shared sizing, image and font rules for each home screen widget type; subclasses only build the
 * view.
 */
public abstract class HomeScreenWidgetBehavior {
    public HomeScreenWidget widget = null;
    public HomeScreenGrid grid = null;
    public ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);

    public final ImageCache displayOptions;

    public final ImageLoadListener imageCache;

    /** The column count. */
    public final int columnCount;

    /** The conference. */
    public final Conference conference;

    public final ClickListenerFactory listener;


    public HomeScreenWidgetBehavior(final HomeScreenGrid grid,
            final HomeScreenWidget widget, final Conference conference,
            final int columnCount, final ClickListenerFactory listener) {

        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        // EXACTLY scaling is set on the builder before the options are made from it, so every
        // image this behaviour loads uses it.
        builder.imageScaleType(ImageScaleType.EXACTLY);
        ImageCache options = new ImageCache();
        options.options = builder.build();
        this.displayOptions = options;
        this.imageCache = new ImageLoadListener();

        this.columnCount = columnCount;
        this.widget = widget;
        this.grid = grid;
        this.conference = conference;
        this.listener = listener;
    }

    /**
     * Creates the view for the widget.
     *
     * @param context the context
     *
     * @return the view
     */
    public abstract View createView(final Context context);

    /**
     * Checks if is large screen.
     *
     * @param context the context
     *
     * @return true, if is large screen
     */
    public static boolean isLargeScreen(
            final Context context) {
        return context.getResources().getBoolean(R.bool.islarge);
    }

    public final void addImage(final RelativeLayout layout,
            final int cellWidth, final String imageUrl,
            final boolean hasListener) {
        CustomRoundedImageView fromFile = new CustomRoundedImageView(layout.getContext());
        // A border is only drawn when a colour passes d_2.y and the width is positive; either one
        // alone does nothing.
        if (d_2.y(this.widget.getBorderColor())
                && this.widget.getBorderWidth() > 0) {
            fromFile.setBorderWidth((float) this.widget.getBorderWidth());
            fromFile.setBorderColor(ColorParser
                    .parseColor(this.widget.getBorderColor()));
        }
        // Set corner radius
        if (this.widget.getBorderRadius() > 0) {
            float radius = this.widget.getBorderRadius();
            fromFile.setCornerRadius(radius, radius, radius, radius);
        }

        fromFile.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The width is capped at the cell width, and view bounds are adjusted so the height
        // follows the image's aspect ratio.
        fromFile.setMaxWidth(cellWidth);
        fromFile.setAdjustViewBounds(true);
        fromFile.setCropToPadding(true);
        fromFile.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (hasListener) {
            this.imageLoader.displayImageWithOptionsAndListener(
                    fromFile, imageUrl, this.displayOptions, this.imageCache);
        } else {
            this.imageLoader.displayImageWithOptions(
                    fromFile, imageUrl, this.displayOptions);
        }

        layout.addView(fromFile);
    }

    /**
     * Calculate the height of the widget for the device.
     *
     * @param context the context
     * @return the float
     */
    public final float calculateHeight(final Context context) {
        // Not a large screen
        boolean useTablet = !isLargeScreen(context);

        // Phone port mode, unless it is suppressed for this widget
        boolean useNewArts = useTablet && !c_2.u(context) && this.grid.isPhonePortModeOn();
        // A widget can opt out of phone portrait mode even when the grid turns it on.
        if (useNewArts && this.widget.isSuppressPhonePortMode()) {
            useNewArts = false;
        }

        // The grid has 12 columns, or 6 in phone portrait mode.
        int cN = 12;
        if (useNewArts) {
            cN = 6;
        }

        boolean phoneRescale = context.getResources().getBoolean(
                R.bool.islarge)
                || this.widget.isPhoneLandscapeRescaleAllowed();

        float cellSpacing = this.grid.getCellSpacing();
        // Landscape or portrait
        float screenWidth = c_2.u(context) ? l_2.k() : l_2.l();
        // Width for all columns without spacing
        float cellWidth = (screenWidth - (cellSpacing * (cN + 1)));
        // the width of a single column
        float perCellWidth = (1f / (float) cN) * cellWidth;

        float scaleWidth = 1f;
        float cW = this.widget.getWidth();

        /**
         * On a phone, use the phone width if one is set
         */
        if (context.getResources().getBoolean(R.bool.islarge) == false
                && this.widget.getPhoneWidth() > 0) {
            cW = this.widget.getPhoneWidth();
        }
        float cH = this.widget.getHeight();

        /**
         * On a phone, use the phone height if one is set
         */
        if (context.getResources().getBoolean(R.bool.islarge) == false
                && this.widget.getPhoneHeight() > 0) {
            cH = this.widget.getPhoneHeight();
        }

        /**
         * If the widget width is greater than the column count
         * then it will cause the widget to break to the next line
         * and still be view-able so we need to scale it down
         *
         * If the skin width is more than two-thirds of the available
         * width scale it
         */
        if ((cW > cN) || (useNewArts && (cW >= (cN * .66)))) {
            // The following types should not be scaled
            boolean scale = !"qrView".equals(this.widget.getType())
                    && !"grabBag".equals(this.widget.getType())
                    && !"countDown".equals(this.widget.getType())
                    && (this.widget.getHomeScreenGrid() == null
                    || !"GrabBag".equals(this.widget
                    .getHomeScreenGrid().getGridType()))
                    && this.widget.isPhoneRescaleAllowed();

            /**
             * If the scale is set to true
             * scale the width down
             */
            if (scale) {
                // A widget wider than the grid is scaled down by columns over width; for example
                // 18 wide on 12 columns gives about 0.67, which multiplies the height. A narrower
                // one (phone portrait mode) keeps width over columns, also below 1.
                scaleWidth = Math.min(cN / cW, cW / cN);
            }
        }

        // Height is measured in column widths: 2 tall with a 79.2 column gives 158.4 before the
        // other multipliers.
        float height = cH * scaleWidth * perCellWidth;
        // Height is multiplied by 0.85 by default, and by 0.6 or 0.8 in landscape when rescaling
        // applies.
        double scaleMultiplier = 0.85;

        /**
         * If we are to modify the base height
         */
        if (d_2.y(this.widget.getHeightScale())
                && !"iconView".equals(this.widget.getType())) {
            // Set the height scale
            try {
                // A height scale that is not a number is ignored and the height stays as it is.
                height = height
                        * Float.valueOf(this.widget.getHeightScale());
            } catch (NumberFormatException nfe) {
            }
        }

        if (c_2.u(context) && phoneRescale) {
            if (context.getResources().getBoolean(R.bool.islarge) == true) {
                scaleMultiplier = 0.6f;
            } else if ("countDown".equals(this.widget.getType()) == true) {
                scaleMultiplier = 0.8f;
            } else {
                scaleMultiplier = 0.6f;
            }
        }

        height = (float) (height * scaleMultiplier);
        return height;
    }

    public final int getCellWidth(final Context context) {
        int screenW = c_2.u(context) ? l_2.k() : l_2.l();
        // The widget width is a share of the column count; for example 6 of 12 columns on a 1080
        // screen gives 540.
        return (int) (getWidgetWidth(context) / this.columnCount * screenW);
    }

    /**
     * Scales the text size by the widget's phone font scale.
     *
     * @param context the context
     * @param size    the size
     * @return the float
     */
    public final float scaleFontSize(final Context context,
            final String size) {
        float textSize = context.getResources().getDimension(R.dimen.nav_icon_text);

        // Use the big font for many icons
        if ("big".equals(size)) {
            textSize = context.getResources().getDimension(
                    R.dimen.nav_icon_text_large);
        }

        textSize = textSize
                * this.widget.getPhoneFontScale();

        // Dividing by scaledDensity turns the pixel dimension into scaled pixels.
        float scaledSize = textSize
                / context.getResources().getDisplayMetrics().scaledDensity;

        return scaledSize;
    }

    /**
     * Gets the text size.
     *
     * @param context the context
     * @param widget  the widget
     * @param fixed   the reduced mode
     * @return the text size
     */
    public final float getTextSize(final Context context,
            final HomeScreenWidget widget,
            final boolean fixed) {
        float textSize = scaleFontSize(context, widget.getFontSize());

        // Scale up, capped at 20
        if (fixed) {
            // In fixed mode only centred widgets at least 3 wide are made 1.25 times bigger,
            // capped at 20.
            if (widget.isCenterJustified()) {
                if (widget.getWidth() >= 3) {
                    textSize = (float) (textSize * 1.25);
                    return textSize < 20 ? textSize : 20;
                }
            }
        } else {
            if (widget.isBgImageGradOn()) {
                textSize = (float) (textSize * 1.4);
                return textSize < 20 ? textSize : 20;
            }
            // This checks the behaviour's own widget, not the widget passed in, which decides the
            // other checks here.
            if (this.widget.getWidth() > 3) {
                textSize = (float) (textSize * 1.4);
                return textSize < 20 ? textSize : 20;
            }
        }
        return textSize;
    }

    /**
     * Calculate the width of the view scaled for the screen.
     *
     * @param context the context
     * @return the widget width
     */
    public final float getWidgetWidth(
            final Context context) {
        // Not a large screen
        boolean largeScreen = !isLargeScreen(context);
        return widget.calculateWidgetWidth(this.columnCount, largeScreen);
    }

    public final boolean hasBorder() {
        return d_2.y(this.widget.getBorderColor())
                && this.widget.getBorderWidth() > 0;
    }

}
