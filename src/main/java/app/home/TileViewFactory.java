/*
 * Builds the Android view for one home-screen tile from its HomeScreenWidget settings, and
 * createView picks one of eight layouts by tileType. Most builders follow the same order. They
 * create a RelativeLayout and give it a TableRow weight and height from the base class's
 * calculateHeight, getWidgetWidth and getCellWidth. Then they add images and text, and finish with
 * a rounded GradientDrawable background, a press-colour touch listener and the click listener from
 * the ClickListenerFactory. Images load asynchronously through imageLoader2 with the imageOptions
 * settings, and most URLs are the grid's image base URL, a slash and a file name. The profile tile
 * also reads account, banner and task data and posts a BannerRefreshEvent, and the QR tile draws a
 * ZXing-encoded bitmap.
 */
package app.home;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.service.ServiceDispatcher;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util3.ColorParser;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import app.home.listeners.BannerRefreshEvent;
import app.cache.ImageCache;
import imaging.ImageLoaderProvider;
import app.images.ImageLoaderHelper;
import app.leads.actions.ColorTintFilter;
import app.menu.DatabaseHelper;
import display.ColorUtils;
import app.ui.style.PressColorListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Subclass of HomeScreenWidgetBehavior; grid, conference, columnCount and listener used throughout
 * are inherited from it, not declared here.
 */
public class TileViewFactory extends HomeScreenWidgetBehavior {

    /**
     * Selects the builder in createView: 0 custom, 1 built-in, 2 image, 3 icon, 4 inline image, 5
     * mission, 6 profile; any other value, negative ones included, gives the QR tile.
     */
    public final int tileType;

    /** The widget this tile shows (the base class holds it as widget). */
    public final HomeScreenWidget homeScreenWidget;
    /**
     * Loader for every image fetched by URL; the five-argument constructor fills it but the
     * six-argument one does not, so it must be assigned before createView builds a tile that loads
     * images.
     */
    public ImageLoaderHelper imageLoader2;
    /**
     * Display options passed with most loads, built in the five-argument constructor as exact
     * scaling plus disk caching inside an ImageCache.
     */
    public ImageCache imageOptions;

    /**
     * Keeps the given tileType and leaves imageLoader2 and imageOptions unset, so the caller owns
     * filling those public fields.
     */
    public TileViewFactory(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget,
            Conference currentConference, int columnCount, ClickListenerFactory listener, int tileType) {
        super(homeScreenGrid, homeScreenWidget, currentConference, columnCount, listener);
        this.homeScreenWidget = homeScreenWidget;
        this.tileType = tileType;
    }

    /**
     * Defaults tileType to 4, the inline image tile, takes the loader from
     * ImageLoaderProvider.getLoader(0) and wraps options that scale images EXACTLY and cache them
     * on disk.
     */
    public TileViewFactory(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget,
            Conference currentConference, int columnCount, ClickListenerFactory listener) {
        super(homeScreenGrid, homeScreenWidget, currentConference, columnCount, listener);
        this.homeScreenWidget = homeScreenWidget;
        this.tileType = 4;
        imageLoader2 = ImageLoaderProvider.getLoader(0);
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        optionsBuilder.cacheOnDisk(true);
        ImageCache cache = new ImageCache();
        cache.options = optionsBuilder.build();
        imageOptions = cache;
    }

    /**
     * Builds a heading text view for a subwidget of a custom tile row.
     *
     * @param context activity context
     * @param subwidget the subwidget to show
     * @return the heading view
     */
    public static TextView createHeadingView(Context context, Subwidget subwidget) {
        // Color.parseColor throws on a colour string it cannot parse, so each subwidget with a
        // heading must carry a valid heading colour.
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor(subwidget.getHeadingColor()));
        tv.setText(subwidget.getHeading());

        // Zero width plus weight lets the row's LinearLayout split its width by scaleWidth, e.g.
        // subwidgets weighted 1 and 3 get a quarter and three quarters of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = subwidget.getScaleWidth();

        // Horizontal gravity: 'left' and 'right' map directly, and anything else, null included,
        // centres the text.
        int gravity;
        if ("left".equals(subwidget.getHeadingJustification())) {
            gravity = Gravity.LEFT;
        } else if ("right".equals(subwidget.getHeadingJustification())) {
            gravity = Gravity.RIGHT;
        } else {
            gravity = Gravity.CENTER_HORIZONTAL;
        }

        // Vertical gravity is ORed in. 'bottom' adds BOTTOM, 'center' or null add CENTER_VERTICAL,
        // and 'top' or any other value adds nothing, so the text stays at the top. Example:
        // 'right' with 'bottom' gives RIGHT | BOTTOM.
        if (!"top".equals(subwidget.getHeadingLocation())) {
            if ("bottom".equals(subwidget.getHeadingLocation())) {
                gravity = gravity | Gravity.BOTTOM;
            } else if ("center".equals(subwidget.getHeadingLocation()) || subwidget.getHeadingLocation() == null) {
                gravity = gravity | Gravity.CENTER_VERTICAL;
            }
        }

        tv.setGravity(gravity);
        tv.setLayoutParams(params);
        // Every subwidget heading in a tile gets this same id, so findViewById on the tile returns
        // only the first one reached.
        tv.setId(R.id.homeScreenCaptionId);

        // Bold headings are wrapped in a b tag and parsed as HTML, replacing the plain text set
        // earlier; other headings keep plain text.
        if (subwidget.isBold()) {
            tv.setText(Html.fromHtml("<b>" + subwidget.getHeading() + "</b>"));
        } else {
            tv.setText(subwidget.getHeading());
        }

        // The size is a pixel dimension resource: the large one for 'big', the regular one for any
        // other value or null.
        if ("big".equals(subwidget.getFontSize())) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tile_custom_text_size_large));
            return tv;
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tile_custom_text_size));
        return tv;
    }

    /**
     * Each call builds a new view tree. The profile builder posts an event as it runs, and the QR
     * builder changes the widget's action.
     */
    @Override
    public View createView(Context context) {
        switch (this.tileType) {
            case 0:
                return buildCustomTile(context);
            case 1:
                return buildBuiltInTile(context);
            case 2:
                return buildImageTile(context);
            case 3:
                return buildIconTile(context);
            case 4:
                return buildInlineImageTile(context);
            case 5:
                return buildMissionTile(context);
            case 6:
                return buildProfileTile(context);
            default:
                return buildQrTile(context);
        }
    }

    /**
     * Builds a widget with an optional heading and rows of heading and image subwidgets.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildCustomTile(Context context) {

        // Root of the tile; the accessibility label becomes its content description only when
        // d_2.y accepts it, the same check every builder uses.
        RelativeLayout rv = new RelativeLayout(context);
        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        // calculateHeight comes from the base class; the cast truncates, and each row height below
        // is a fraction of this value.
        int height = (int) calculateHeight(context);

        // Zero width with weight getWidgetWidth lets the enclosing TableRow share its width by
        // tile width, e.g. tiles of widths 1 and 2 in one row take a third and two thirds.
        TableRow.LayoutParams titleLp = new TableRow.LayoutParams(0, height);
        titleLp.weight = getWidgetWidth(context);
        rv.setLayoutParams(titleLp);

        if (d_2.y(homeScreenWidget.getHeading())) {

            TextView tv = new TextView(rv.getContext());
            if (d_2.y(homeScreenWidget.getHeadingColor())) {
                tv.setTextColor(Color.parseColor(homeScreenWidget.getHeadingColor()));
            }

            RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            // Justification sets only horizontal gravity; vertical placement uses RelativeLayout
            // rules, and 'top' adds no rule so the caption stays at the top.
            int gravity = Gravity.CENTER_HORIZONTAL;
            if ("left".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            }

            if ("bottom".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            tv.setGravity(gravity);
            tv.setLayoutParams(headerLayoutParams);
            // The caption id lets findViewById locate this view after it is added.
            tv.setId(R.id.homeScreenCaptionId);

            if (homeScreenWidget.isBold()) {
                tv.setText(Html.fromHtml("<b>" + homeScreenWidget.getHeading() + "</b>"));
            } else {
                // Non-bold headings are also parsed as HTML here, unlike createHeadingView, so
                // tags in the heading are rendered.
                tv.setText(Html.fromHtml(homeScreenWidget.getHeading()));
            }

            if ("big".equals(homeScreenWidget.getFontSize())) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        rv.getContext().getResources().getDimension(R.dimen.tile_custom_text_size_large));
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        rv.getContext().getResources().getDimension(R.dimen.tile_custom_text_size));
            }

            rv.addView(tv);
        }

        if (d_2.y(homeScreenWidget.getIconName()) && d_2.y(homeScreenWidget.getHeading())) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) rv.findViewById(R.id.homeScreenCaptionId)
                    .getLayoutParams();
            rp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }

        // A configured RGBA colour becomes a rounded GradientDrawable background; without it the
        // tile gets no background, border or press listener.
        if (d_2.y(homeScreenWidget.getBgRGBA())) {
            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(homeScreenWidget.getBorderRadius());
            shape.setColor(bgColor);

            // The stroke is twice the configured border width, truncated to int, e.g. 1.5 gives 3
            // px; it is drawn only when a border colour is set and the width is positive.
            if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
                shape.setStroke((int) (homeScreenWidget.getBorderWidth() * 2), ColorParser.parseColor(homeScreenWidget.getBorderColor()));
            }

            rv.setBackground(shape);
            // The press colour is the background written as eight hex digits with alpha first,
            // e.g. 0xFF336699 becomes '#FF336699'; %08X prints a negative int as its unsigned
            // bits.
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 1));
        }

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        // Subwidget rows are built only when the tile row collection or the rows list is
        // non-empty.
        if (null != homeScreenWidget.getTileRowCollection() && homeScreenWidget
                .getTileRowCollection().size() > 0 || null != homeScreenWidget.getRows() && homeScreenWidget.getRows().size() > 0) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setWeightSum(1.0f);
            RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Rows are inset by the same doubled border width used for the stroke, e.g. a border
            // of 2 gives 4 px on each side, and this padding applies even when no border is drawn.
            int llBorderWidth = (int) (homeScreenWidget.getBorderWidth() * 2);
            ll.setPadding(llBorderWidth, llBorderWidth, llBorderWidth, llBorderWidth);

            ll.setLayoutParams(llLayoutParams);

            // The tile row collection takes precedence over rows when both are filled; the empty
            // iterator cannot be reached after the check above.
            Iterator<TileRow> rows = this.homeScreenWidget.getTileRowCollection() != null && this.homeScreenWidget.getTileRowCollection().size() > 0
                    ? this.homeScreenWidget.getTileRowCollection().iterator()
                    : this.homeScreenWidget.getRows() != null && this.homeScreenWidget.getRows().size() > 0
                    ? this.homeScreenWidget.getRows().iterator()
                    : Collections.emptyIterator();

            // only the very first subwidget counts as first
            boolean isFirst = true;

            while (rows.hasNext()) {
                TileRow row = rows.next();
                // hasNext is read right after next, so isLast is true only while the final row is
                // built.
                boolean isLast = !rows.hasNext();

                LinearLayout ll2 = new LinearLayout(context);
                ll.setWeightSum(1.0f);
                ll2.setOrientation(LinearLayout.HORIZONTAL);

                // Each row's height is its scaleHeight fraction of the tile height, truncated,
                // e.g. 0.25 of 300 px gives 75 px.
                int cHeight = (int) (row.getScaleHeight() * height);

                LinearLayout.LayoutParams llLayoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        cHeight
                );

                ll2.setLayoutParams(llLayoutParams2);

                // Same precedence as for rows: the subwidget collection first, then the subwidgets
                // list, else nothing is added to this row.
                Iterator<Subwidget> subs;
                if (null != row.getSubwidgetCollection() && row.getSubwidgetCollection().size() > 0) {
                    subs = row.getSubwidgetCollection().iterator();
                } else if (null != row.getSubwidgets() && row.getSubwidgets().size() > 0) {
                    subs = row.getSubwidgets().iterator();
                } else {
                    subs = Collections.emptyIterator();
                }

                while (subs.hasNext()) {
                    Subwidget sub = subs.next();
                    // Each subwidget with a colour replaces the row's background and touch
                    // listener, so the row ends up styled by the last such subwidget in it.
                    if (d_2.y(sub.getBgRGBA())) {
                        int bgColor = ColorParser.parseColor(sub.getBgRGBA());
                        GradientDrawable shape = new GradientDrawable();
                        float cornerRadius = homeScreenWidget.getBorderRadius();

                        // Eight radii in GradientDrawable order, an x and a y for top-left,
                        // top-right, bottom-right and bottom-left; left all zero, middle rows keep
                        // square corners.
                        float corners[] = {0, 0, 0, 0, 0, 0, 0, 0};

                        // isFirst holds only for the first subwidget of the first row, and isLast
                        // for every subwidget of the last row. With two rows of one subwidget
                        // each, the first row rounds its top corners and the second its bottom
                        // ones. A second subwidget in the top row gets square corners.
                        if (isFirst && isLast) {
                            corners = new float[]{
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius
                            };
                        } else if (isFirst) {
                            corners = new float[]{
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    0,
                                    0,
                                    0,
                                    0
                            };
                        } else if (isLast) {
                            corners = new float[]{
                                    0,
                                    0,
                                    0,
                                    0,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius
                            };
                        }

                        shape.setCornerRadii(corners);
                        shape.setColor(bgColor);

                        ll2.setBackground(shape);
                        String pressColor = String.format("#%08X", bgColor);
                        ll2.setOnTouchListener(new PressColorListener(pressColor, 1));
                    }

                    View view = null;
                    // Types '0' and '2' both become heading text views, '1' an image, and any
                    // other type adds no view to the row.
                    if ("0".equals(sub.getType())) {
                        view = createHeadingView(context, sub);
                    } else if ("1".equals(sub.getType())) {
                        // Images share the row by scaleWidth like headings, fill its height, are
                        // centre-cropped and have their height capped at the row height.
                        CustomRoundedImageView thumbnail1 = new CustomRoundedImageView(context);
                        view = thumbnail1;
                        LinearLayout.LayoutParams thumbParams1 = new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        thumbParams1.weight = sub.getScaleWidth();

                        thumbnail1.setLayoutParams(thumbParams1);
                        thumbnail1.setAdjustViewBounds(true);
                        thumbnail1.setCropToPadding(true);
                        thumbnail1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        thumbnail1.setMaxHeight(cHeight);
                        float cornerRadius = homeScreenWidget.getBorderRadius();

                        // Image corners follow the same first and last rule as the row background
                        // above.
                        if (isFirst && isLast) {
                            thumbnail1.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                        } else if (isFirst) {
                            thumbnail1.setCornerRadii(cornerRadius, cornerRadius, 0, 0);
                        } else if (isLast) {
                            thumbnail1.setCornerRadii(0, 0, cornerRadius, cornerRadius);
                        }

                        // The URL is the grid's image base URL, a slash and the subwidget's image
                        // name.
                        imageLoader2.displayImageWithOptions(
                                thumbnail1,
                                grid.getImageBaseUrl() + "/" + sub.getImageName(),
                                imageOptions
                        );
                    } else if ("2".equals(sub.getType())) {
                        view = createHeadingView(context, sub);
                    }

                    if (view != null) {
                        ll2.addView(view);
                    }
                    // Cleared after every subwidget, including ones that added no view, so only
                    // the very first subwidget counts.
                    isFirst = false;
                }
                ll.addView(ll2);
            }

            rv.addView(ll);
        }

        return rv;
    }

    /**
     * Builds a widget with an optional icon, up to three hero images and a heading.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildBuiltInTile(Context context) {

        RelativeLayout rv = new RelativeLayout(context);
        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        // Same truncated base-class height as the other builders, before the natural-height
        // exception below may override it.
        int height = (int) calculateHeight(context);

        // A full-width image tile without heading may take its natural height
        if ((d_2.y(homeScreenWidget.getBgImage())
                || !isLargeScreen(context) && d_2.y(homeScreenWidget.getBackgroundPhoneImage()))
                && "".equals(homeScreenWidget.getHeading())
                && getWidgetWidth(context) == columnCount
                && homeScreenWidget.isImageRescaleToFullScreenAllowed()) {
            // WRAP_CONTENT needs the heading to be exactly the empty string; a null heading keeps
            // the fixed height.
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        TableRow.LayoutParams titleLp = new TableRow.LayoutParams(
                0,
                height
        );
        titleLp.weight = getWidgetWidth(context);

        rv.setLayoutParams(titleLp);
        int width = getCellWidth(context);

        // On screens where R.bool.islarge is false, a phone background replaces the main one when
        // set. A phone image alone adds nothing here, because the main background must be set.
        if (d_2.y(homeScreenWidget.getBgImage())) {
            if (!context.getResources().getBoolean(R.bool.islarge)
                    && d_2.y(homeScreenWidget.getBackgroundPhoneImage())) {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBackgroundPhoneImage(), false);
            } else {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBgImage(), false);
            }
        }

        // Stays null without an icon; the heading code checks it before adding placement rules to
        // the icon.
        CustomRoundedImageView thumb = null;

        if (d_2.y(homeScreenWidget.getIconName())) {

            thumb = new CustomRoundedImageView(rv.getContext());
            RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            // Large screens get small margins and no padding; other screens get 10 px margins and
            // 30 px padding around the icon.
            if (rv.getContext().getResources().getBoolean(R.bool.islarge)) {
                thumbParams.setMargins(5, 10, 5, 0);
            } else {
                thumbParams.setMargins(10, 10, 10, 10);
                thumb.setPadding(30, 30, 30, 30);
            }
            thumb.setLayoutParams(thumbParams);
            thumb.setMaxWidth(width);
            thumb.setAdjustViewBounds(true);
            thumb.setCropToPadding(true);

            imageLoader2.displayImageWithOptions(
                    thumb,
                    grid.getImageBaseUrl() + "/" + homeScreenWidget.getIconName(),
                    imageOptions
            );

            thumb.setId(R.id.homeScreenCaptionId);

            rv.addView(thumb);
        }

        // Holds square hero images of tile height side by side, pinned right unless image
        // justification is 'left'.
        LinearLayout imageHolder = new LinearLayout(context);

        RelativeLayout.LayoutParams imageHolderLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                height
        );

        if (d_2.y(homeScreenWidget.getImageJustification())
                && homeScreenWidget.getImageJustification().equals("left")) {
            imageHolderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            imageHolderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        imageHolder.setLayoutParams(imageHolderLayoutParams);
        imageHolder.setOrientation(LinearLayout.HORIZONTAL);
        imageHolder.setId(R.id.heroIconHolderId);

        if (d_2.y(homeScreenWidget.getHeroImage1())) {
            imageHolder.addView(createHeroImage(context, height, homeScreenWidget.getHeroImage1()));
        }

        // Hero images 2 and 3 appear only on large screens or outside portrait, so a small screen
        // in portrait shows at most the first.
        if (context.getResources().getBoolean(R.bool.islarge)
                || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {

            if (d_2.y(homeScreenWidget.getHeroImage2())) {
                imageHolder.addView(createHeroImage(context, height, homeScreenWidget.getHeroImage2()));
            }

            if (d_2.y(homeScreenWidget.getHeroImage3())) {
                imageHolder.addView(createHeroImage(context, height, homeScreenWidget.getHeroImage3()));
            }
        }

        if (d_2.y(homeScreenWidget.getHeading())) {

            TextView tv = new TextView(rv.getContext());
            if (d_2.y(homeScreenWidget.getHeadingColor())) {
                tv.setTextColor(Color.parseColor(homeScreenWidget.getHeadingColor()));
            }
            // Size is in sp from the base class getTextSize, called with false as its last
            // argument.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(rv.getContext(), homeScreenWidget, false));

            RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            int gravity = Gravity.CENTER_HORIZONTAL;
            if ("left".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            }

            if ("bottom".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            // Tiles more than two units tall get 5 px margins; getHeight receives !isLargeScreen
            // as its argument.
            if (homeScreenWidget.getHeight(!isLargeScreen(rv.getContext())) > 2) {
                headerLayoutParams.setMargins(5, 5, 5, 5);
            }

            // A 'left' or 'right' icon justification replaces the params built so far with fresh
            // ones, dropping the bottom or centre rule and the margins. The caption then sits
            // beside homeScreenIconId and is vertically centred.
            if ("left".equals(homeScreenWidget.getIconJustification())) {
                headerLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                headerLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                gravity = gravity | Gravity.CENTER_VERTICAL;
            } else if ("right".equals(homeScreenWidget.getIconJustification())) {
                headerLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                headerLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                gravity = gravity | Gravity.CENTER_VERTICAL;
            }

            tv.setGravity(gravity);

            // With an icon, a 'top' heading puts the icon below the caption, and a 'bottom'
            // heading puts it above with a spacer margin under the caption.
            if (null != thumb) {
                RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                if ("top".equals(homeScreenWidget.getHeadingLocation())) {
                    thumbParams.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(homeScreenWidget.getHeadingLocation())) {
                    thumbParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    headerLayoutParams.bottomMargin = tv.getContext().getResources().getDimensionPixelSize(R.dimen.spacer);
                }
            }

            tv.setLayoutParams(headerLayoutParams);
            tv.setId(R.id.homeScreenCaptionId);

            if (homeScreenWidget.isBold()) {
                tv.setText(Html.fromHtml("<b>" + homeScreenWidget.getHeading() + "</b>"));
            } else {
                tv.setText(Html.fromHtml(homeScreenWidget.getHeading()));
            }

            // With any hero image, the caption goes on the side away from the holder: right of it
            // for 'left' images, left of it otherwise. The rule is added to params already set on
            // tv, so setLayoutParams must come first.
            if (d_2.y(homeScreenWidget.getHeroImage1())
                    || d_2.y(homeScreenWidget.getHeroImage2())
                    || d_2.y(homeScreenWidget.getHeroImage3())) {

                int accessor = (d_2.y(homeScreenWidget.getImageJustification())
                        && homeScreenWidget.getImageJustification().equals("left"))
                        ? RelativeLayout.RIGHT_OF
                        : RelativeLayout.LEFT_OF;

                ((RelativeLayout.LayoutParams) tv.getLayoutParams()).addRule(accessor, imageHolder.getId());
            }

            rv.addView(tv);
        }

        // The holder is added after the caption, and it is added even when it holds no hero
        // images.
        rv.addView(imageHolder);

        if (d_2.y(homeScreenWidget.getIconName()) && d_2.y(homeScreenWidget.getHeading())) {
            RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) rv.findViewById(R.id.homeScreenCaptionId)
                    .getLayoutParams();
            thumbParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }

        // Same background, doubled stroke and press colour as the custom tile.
        if (d_2.y(homeScreenWidget.getBgRGBA())) {
            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(homeScreenWidget.getBorderRadius());
            shape.setColor(bgColor);
            if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
                shape.setStroke((int) (homeScreenWidget.getBorderWidth() * 2), ColorParser.parseColor(homeScreenWidget.getBorderColor()));
            }
            rv.setBackground(shape);
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 1));
        }

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        return rv;
    }

    /**
     * Builds an image widget showing the landscape or portrait image, optionally spanning the full row.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildImageTile(Context context) {

        RelativeLayout rv = new RelativeLayout(context);
        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        // Full-screen tiles span all columns and match their parent both ways. Otherwise a tile as
        // wide as the grid matches the row height, and a narrower one uses the computed height.
        boolean fullScreen = homeScreenWidget.isFullScreen();
        int columns = columnCount;
        TableRow.LayoutParams titleLp;
        if (fullScreen) {
            titleLp = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT
            );
            titleLp.span = columns;
        } else {
            int height = (int) calculateHeight(context);
            float w = getWidgetWidth(context);
            if (w == columns) {
                titleLp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
            } else {
                titleLp = new TableRow.LayoutParams(0, height);
            }
            titleLp.weight = w;
        }
        rv.setLayoutParams(titleLp);

        // Built only when a landscape or portrait image is set; corner radii and an optional
        // border go on the image view itself rather than a background shape.
        if (d_2.y(homeScreenWidget.getLandImage()) || d_2.y(homeScreenWidget.getPortImage())) {
            CustomRoundedImageView image = new CustomRoundedImageView(rv.getContext());
            final float radius = homeScreenWidget.getBorderRadius();
            image.setCornerRadii(radius, radius, radius, radius);

            if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
                // The border width is passed as is here, not doubled as in the background shapes.
                image.setBorderWidth((float) homeScreenWidget.getBorderWidth());
                image.setBorderColor(ColorParser.parseColor(homeScreenWidget.getBorderColor()));
            }

            image.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            ));
            image.setMaxWidth(getCellWidth(rv.getContext()));

            Context imageContext = rv.getContext();
            // c_2.u chooses whether l_2.l or l_2.k supplies the screen size that the height cap
            // starts from.
            int screenSize = com.bumptech.glide.c_2.u(imageContext)
                    ? com.twitter.sdk.android.tweetui.l_2.l()
                    : com.twitter.sdk.android.tweetui.l_2.k();
            // Landscape scales 180 px by l_2.k over 2048, and portrait by l_2.l over 1536.
            float referenceSize;
            float referenceScreen;
            if (imageContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                referenceSize = com.twitter.sdk.android.tweetui.l_2.k();
                referenceScreen = 2048.0F;
            } else {
                referenceSize = com.twitter.sdk.android.tweetui.l_2.l();
                referenceScreen = 1536.0F;
            }
            // Height left after the scaled header, the secondary menu, the header bar and the status bar
            int maxHeight = (int) ((int) (screenSize - ((int) (referenceSize / referenceScreen * 180.0F) - 1)
                    - imageContext.getResources().getDimension(R.dimen.json_secondary_menu_height))
                    - imageContext.getResources().getDimension(R.dimen.header_bar_height));
            // The platform status_bar_height dimension is looked up by name; if it is missing the
            // id is 0 and nothing is subtracted. Example in portrait with screenSize 1920 and
            // referenceSize 1080: 1080/1536*180 truncates to 126, minus 1 gives 125. With a 96 px
            // menu, a 112 px header bar and a 63 px status bar, the cap is 1920-125-96-112-63 =
            // 1524 px.
            int statusBarId = imageContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            image.setMaxHeight(maxHeight
                    - (statusBarId > 0 ? imageContext.getResources().getDimensionPixelSize(statusBarId) : 0));

            image.setCropToPadding(true);
            image.setAdjustViewBounds(true);

            // Both branches set the scale type from ColorUtils.toScaleType; fit modes 2 and 3 also
            // store the mode in the view's fitMode field.
            if (homeScreenWidget.getFitMode() != 3 && homeScreenWidget.getFitMode() != 2) {
                image.setScaleType(ColorUtils.toScaleType(homeScreenWidget.getFitMode()));
            } else {
                int fitMode = homeScreenWidget.getFitMode();
                ImageView.ScaleType scaleType = ColorUtils.toScaleType(fitMode);
                image.fitMode = fitMode;
                image.setScaleType(scaleType);
            }

            // c_2.u chooses the landscape image name, otherwise the portrait one.
            String imageName = com.bumptech.glide.c_2.u(image.getContext())
                    ? homeScreenWidget.getLandImage()
                    : homeScreenWidget.getPortImage();
            imageLoader2.displayImageWithOptions(image, grid.getImageBaseUrl() + "/" + imageName, imageOptions);
            rv.addView(image);
        }

        // With a background colour configured, the tile's own background is set to a fully
        // transparent ColorDrawable.
        if (d_2.y(homeScreenWidget.getBgRGBA())) {
            ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            int transparent = Color.parseColor("#00000000");
            rv.setBackground(new ColorDrawable(transparent));
        }

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        return rv;
    }

    /**
     * Builds a widget with a rounded image and a bordered background.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildInlineImageTile(Context context) {

        RelativeLayout rv = new RelativeLayout(context);

        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        int height = (int) calculateHeight(context);

        // get the width for this device
        float w = getWidgetWidth(context);

        // A tile as wide as the grid matches the row height; a narrower one uses the computed
        // height.
        TableRow.LayoutParams titleLp;
        if (w == columnCount) {
            titleLp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        } else {
            titleLp = new TableRow.LayoutParams(0, height);
        }
        titleLp.weight = w;
        rv.setLayoutParams(titleLp);
        int width = getCellWidth(context);

        // The image is added only when the main image name is set; on screens that are not large,
        // a set phone image is loaded instead.
        if (d_2.y(homeScreenWidget.getImageName())) {

            if (!context.getResources().getBoolean(R.bool.islarge) && d_2.y(homeScreenWidget.getPhoneImage())) {

                addRoundedImage(rv, width, grid.getImageBaseUrl()
                        + "/"
                        + homeScreenWidget.getPhoneImage());
            } else {

                addRoundedImage(rv, width, grid.getImageBaseUrl()
                        + "/"
                        + homeScreenWidget.getImageName());
            }
        }

        // The background shape is always applied. It is rounded by the border radius, stroked only
        // when a border is configured and filled only when a colour is set; without a colour there
        // is no press listener.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(homeScreenWidget.getBorderRadius());

        if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
            shape.setStroke((int) (homeScreenWidget.getBorderWidth() * 2), ColorParser.parseColor(homeScreenWidget.getBorderColor()));
        }

        if (d_2.y(homeScreenWidget.getBgRGBA())) {

            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            shape.setColor(bgColor);
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 1));
        }

        rv.setBackground(shape);

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        return rv;
    }

    /**
     * Builds a widget with a QR code for the current account on the side.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildQrTile(Context context) {

        RelativeLayout rv = new RelativeLayout(context);

        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        int height = (int) calculateHeight(context);

        TableRow.LayoutParams titleLp = new TableRow.LayoutParams(0, height);
        titleLp.weight = getWidgetWidth(context);
        rv.setLayoutParams(titleLp);

        // Sets action 13 on the shared widget object before the click listener is created from it,
        // so the listener sees that action.
        homeScreenWidget.setAction(13);

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        // Encodes a fixed URL followed by the account's QR blob as a square code of height by
        // height pixels, e.g. 300 by 300 for a 300 px tile.
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(
                    "http://www.attendee-directory.example/app/appusers/appusersDisplay.asp"
                            + "?appuser="
                            + conference.getAccount().getAccountQrCodeBlob(),
                    BarcodeFormat.QR_CODE,
                    height,
                    height
            );

            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            // Copies the matrix pixel by pixel, set bits black and the rest white; RGB_565 has no
            // alpha, and none is needed for a two-colour code.
            Bitmap bmp = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
            for (int x = 0; x < matrixWidth; x++) {
                for (int y = 0; y < matrixHeight; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            ImageView imageView = new ImageView(rv.getContext());
            // Width wraps the bitmap and height equals the matrix height, so the code is shown at
            // its encoded size.
            RelativeLayout.LayoutParams qrImageLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    matrixHeight
            );

            imageView.setId(R.id.qrImageId);
            imageView.setImageBitmap(bmp);

            // A configured border pads the code by twice the border width, matching the stroke
            // width of the background shape.
            if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
                int padding = (int) (homeScreenWidget.getBorderWidth() * 2);
                imageView.setPadding(padding, padding, padding, padding);
            }

            // Left image justification pins the code to the left edge and anything else to the
            // right; getImageJustificationRule places the other views on the opposite side.
            qrImageLayout.addRule(d_2.y(homeScreenWidget.getImageJustification()) && homeScreenWidget.getImageJustification().equals("left")
                    ? RelativeLayout.ALIGN_PARENT_LEFT
                    : RelativeLayout.ALIGN_PARENT_RIGHT
            );
            imageView.setLayoutParams(qrImageLayout);

            rv.addView(imageView);
        } catch (WriterException ee) {
            // the tile is shown without a QR code
        }

        // The background image goes through addBackgroundImage, beside the code, with the same
        // phone-image choice as the other tiles.
        if (d_2.y(homeScreenWidget.getBgImage())) {

            if (!context.getResources().getBoolean(R.bool.islarge) && d_2.y(homeScreenWidget.getBackgroundPhoneImage())) {

                addBackgroundImage(rv, grid.getImageBaseUrl()
                        + "/"
                        + homeScreenWidget.getBackgroundPhoneImage());
            } else {

                addBackgroundImage(rv, grid.getImageBaseUrl()
                        + "/"
                        + homeScreenWidget.getBgImage());
            }
        }

        if (d_2.y(homeScreenWidget.getHeading())) {

            TextView tv = new TextView(rv.getContext());
            RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The heading sits beside the QR code using getImageJustificationRule against
            // qrImageId.
            headerLayoutParams.addRule(getImageJustificationRule(), R.id.qrImageId);

            // Margins default to 15 px. 'left' justification widens the left margin to 45 and
            // 'right' narrows the right to 5. 'top' sets top 30 and bottom 15, and 'bottom' pins
            // to the bottom with bottom 30. Example: 'left' with 'bottom' gives 45, 15, 15, 30 as
            // left, top, right, bottom.
            int gravity = Gravity.CENTER_HORIZONTAL;
            int top = 15;
            int right = 15;
            int bottom = 15;
            int left = 15;
            if ("left".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.LEFT;
                left = 45;
            } else if ("right".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.RIGHT;
                right = 5;
            }

            if ("top".equals(homeScreenWidget.getHeadingLocation())) {
                top = 30;
                bottom = 15;
            } else if ("bottom".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                gravity = gravity | Gravity.BOTTOM;
                top = 15;
                bottom = 30;
            } else if ("center".equals(homeScreenWidget.getHeadingLocation())) {
                gravity = gravity | Gravity.CENTER_VERTICAL;
                headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            tv.setGravity(gravity);
            headerLayoutParams.setMargins(left, top, right, bottom);

            tv.setLayoutParams(headerLayoutParams);

            if (homeScreenWidget.isBold()) {
                tv.setText(Html.fromHtml("<b>" + homeScreenWidget.getHeading() + "</b>"));
            } else {
                tv.setText(homeScreenWidget.getHeading());
            }

            // Large screens, or a phone font scale of -1, use fontScale; other screens use
            // phoneFontScale. The scale multiplies a pixel dimension, e.g. 1.5 times 32 px gives
            // 48 px.
            float fontSize = (context.getResources().getBoolean(R.bool.islarge) || homeScreenWidget.getPhoneFontScale() == -1) ?
                    homeScreenWidget.getFontScale() : homeScreenWidget.getPhoneFontScale();

            if ("big".equals(homeScreenWidget.getFontSize())) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * context.getResources().getDimension(R.dimen.nav_icon_text_large));
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * context.getResources().getDimension(R.dimen.nav_icon_text));
            }

            // The heading colour is parsed with no d_2.y check first, so it must be a valid colour
            // string whenever a heading is shown.
            tv.setTextColor(Color.parseColor(homeScreenWidget.getHeadingColor()));
            rv.addView(tv);
        }

        // The title also sits beside the code, with fixed 15 px margins and horizontal centring,
        // and it takes the heading colour, not a colour of its own.
        if (d_2.y(homeScreenWidget.getTitle())) {

            TextView title = new TextView(rv.getContext());
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            titleParams.setMargins(15, 15, 15, 15);
            titleParams.addRule(getImageJustificationRule(), R.id.qrImageId);

            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setLayoutParams(titleParams);

            if (homeScreenWidget.isTitleBold()) {
                title.setText(Html.fromHtml("<b>" + homeScreenWidget.getTitle() + "</b>"));
            } else {
                title.setText(homeScreenWidget.getTitle());
            }

            // Same scale choice as the heading, using the title's own scales and font size.
            float fontScale = context.getResources().getBoolean(R.bool.islarge) || homeScreenWidget.getPhoneTitleFontScale() == -1 ?
                    homeScreenWidget.getTitleFontScale() : homeScreenWidget.getPhoneTitleFontScale();

            if ("big".equals(homeScreenWidget.getTitleFontSize())) {
                title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fontScale * context.getResources().getDimension(R.dimen.nav_icon_text_large)
                );

            } else {
                title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fontScale * context.getResources().getDimension(R.dimen.nav_icon_text)
                );

            }

            title.setTextColor(Color.parseColor(homeScreenWidget.getHeadingColor()));
            rv.addView(title);
        }

        // Same always-applied background shape as the inline image tile: stroke only with a
        // border, fill and press colour only with a colour.
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setCornerRadius(homeScreenWidget.getBorderRadius());

        if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
            shape2.setStroke((int) (homeScreenWidget.getBorderWidth() * 2), ColorParser.parseColor(homeScreenWidget.getBorderColor()));
        }

        if (d_2.y(homeScreenWidget.getBgRGBA())) {
            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            shape2.setColor(bgColor);
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 1));
        }

        rv.setBackground(shape2);

        return rv;
    }

    /**
     * Adds an image filling rv with the tile's corner radius, optional undoubled border and fit
     * mode, and caps its width at cellWidth; loading starts immediately.
     */
    public void addRoundedImage(RelativeLayout rv, int cellWidth, String url)
    {
        CustomRoundedImageView thumb = new CustomRoundedImageView(rv.getContext());
        final float radius = homeScreenWidget.getBorderRadius();
        thumb.setCornerRadii(radius, radius, radius, radius);

        if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
            thumb.setBorderWidth((float) homeScreenWidget.getBorderWidth());
            thumb.setBorderColor(ColorParser.parseColor(homeScreenWidget.getBorderColor()));
        }
        RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        thumb.setLayoutParams(thumbParams);
        thumb.setMaxWidth(cellWidth);
        thumb.setCropToPadding(true);
        thumb.setAdjustViewBounds(true);

        // Same fit-mode handling as the image tile: modes 2 and 3 also record fitMode on the view.
        if (homeScreenWidget.getFitMode() != 3 && homeScreenWidget.getFitMode() != 2) {
            thumb.setScaleType(ColorUtils.toScaleType(homeScreenWidget.getFitMode()));
        } else {
            int fitMode = homeScreenWidget.getFitMode();
            ImageView.ScaleType scaleType = ColorUtils.toScaleType(fitMode);
            thumb.fitMode = fitMode;
            thumb.setScaleType(scaleType);
        }

        imageLoader2.displayImageWithOptions(thumb, url, imageOptions);
        rv.addView(thumb);
    }

    /**
     * Wraps a centre-cropped image in its own layout placed beside the QR code with 30 px margins,
     * and can overlay the bottom_gradient drawable along its bottom edge.
     */
    public void addBackgroundImage(RelativeLayout rv, String urlString) {
        RelativeLayout background = new RelativeLayout(rv.getContext());
        ImageView imageView = new ImageView(rv.getContext());
        imageView.setMaxWidth(getCellWidth(rv.getContext()));

        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        backgroundParams.setMargins(30, 30, 30, 30);
        backgroundParams.addRule(getImageJustificationRule(), R.id.qrImageId);

        background.setLayoutParams(backgroundParams);

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader2.displayImageWithOptions(imageView, urlString, imageOptions);
        background.addView(imageView);

        if (homeScreenWidget.isBgImageGradOn()) {

            CustomRoundedImageView gradientImage = new CustomRoundedImageView(background.getContext());
            final float radius = homeScreenWidget.getBorderRadius();
            gradientImage.setCornerRadii(radius, radius, radius, radius);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            gradientImage.setLayoutParams(params);
            gradientImage.setImageDrawable(
                    background.getContext().getResources().getDrawable(R.drawable.bottom_gradient)
            );
            gradientImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // Padding is the border width truncated to int, not doubled, e.g. 2.7 gives 2.
            int padding = (int) homeScreenWidget.getBorderWidth();
            gradientImage.setPadding(
                    padding,
                    padding,
                    padding,
                    padding
            );

            background.addView(gradientImage);

        }
        rv.addView(background);
    }

    /**
     * Returns RIGHT_OF when images are justified 'left' and LEFT_OF otherwise, including when no
     * justification is set; callers pair it with qrImageId.
     */
    public int getImageJustificationRule() {
        return d_2.y(homeScreenWidget.getImageJustification()) && homeScreenWidget.getImageJustification().equals("left")
                ? RelativeLayout.RIGHT_OF
                : RelativeLayout.LEFT_OF;
    }

    /**
     * Builds a square, centre-cropped image of height by height pixels, loaded from the grid's
     * image base URL; the caller adds it to its parent.
     */
    public CustomRoundedImageView createHeroImage(Context c, int height, String url)
    {
        CustomRoundedImageView heroImage = new CustomRoundedImageView(c);
        RelativeLayout.LayoutParams heroParams = new RelativeLayout.LayoutParams(
                height,
                height
        );
        heroImage.setLayoutParams(heroParams);
        heroImage.setMaxWidth(height);
        heroImage.setAdjustViewBounds(true);
        heroImage.setCropToPadding(true);
        heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageLoader2.displayImageWithOptions(heroImage, grid.getImageBaseUrl() + "/" + url, imageOptions);

        return heroImage;
    }

    /**
     * Builds an Event Profile widget, consisting of the current user's profile
     * photo, name, and points (optional)
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildProfileTile(Context context) {

        // Local copies of the loader and options hide the fields of the same name for the rest of
        // this method.
        ImageCache imageOptions = this.imageOptions;
        ImageLoaderHelper imageLoader = this.imageLoader2;

        // usesBlurredBanner is true for blur mode 2, and for any non-zero mode when the account
        // has no photo.
        boolean useBannerImage = usesBlurredBanner();

        if (useBannerImage) {
            // Ask the banner view to refresh
            BannerRefreshEvent event = new BannerRefreshEvent();
            EventBus.getDefault().post(event);
        }

        RelativeLayout rv = new RelativeLayout(context);

        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        int height = (int) calculateHeight(context);

        // get the width for this device
        float w = getWidgetWidth(context);

        TableRow.LayoutParams titleLp;
        // The tile matches the row height only when it spans all columns and uses neither the
        // account photo in mode 1 nor the banner; otherwise it takes the computed height.
        if ((w == columnCount) && (!hasAccountPhoto() || (homeScreenWidget.getBackgroundImageBlurMode() != 1)) && !useBannerImage) {
            titleLp = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.MATCH_PARENT
            );
        } else {
            titleLp = new TableRow.LayoutParams(
                    0,
                    height
            );
        }
        titleLp.weight = w;
        rv.setLayoutParams(titleLp);
        int width = getCellWidth(context);

        // Account photo as the background when blur mode 1 is set
        if (hasAccountPhoto() && (homeScreenWidget.getBackgroundImageBlurMode() == 1)) {

            // The background is chosen in order: account photo for mode 1, then the banner, then
            // the configured background image. The first two pass true as addImage's last
            // argument.
            addImage(
                    rv,
                    width,
                    conference.getAccount().getAccountSharePhoto(),
                    true
            );
        } else if (useBannerImage) {

            AppInfo currentApp = conference.getApp();
            // The banner comes from ServiceDispatcher.onRequestComplete for 'Home', backed by a
            // DatabaseHelper built with 24; c_2.u picks its landscape URI, otherwise the portrait
            // one.
            DatabaseHelper bannerDb = new DatabaseHelper(context, 24);
            Banner banner = new ServiceDispatcher(currentApp, bannerDb).onRequestComplete("Home");

            if (com.bumptech.glide.c_2.u(context)) {
                addImage(rv, width, banner.getLandscapeBannerUri(), true);
            } else {
                addImage(rv, width, banner.getPortraitBannerUri(), true);
            }
        } else if (d_2.y(homeScreenWidget.getBgImage())) {

            // Blurred images
            boolean isBlurred = ((
                    (homeScreenWidget.getBackgroundImageBlurMode() == 1)
                            && !hasAccountPhoto()
            ) || (homeScreenWidget.getBackgroundImageBlurMode() == 3));

            // This branch runs only when usesBlurredBanner is false, so mode 1 without a photo
            // never reaches it; isBlurred is true here only for blur mode 3.
            if (!context.getResources().getBoolean(R.bool.islarge) && d_2.y(homeScreenWidget.getBackgroundPhoneImage())) {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBackgroundPhoneImage(), isBlurred);
            } else {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBgImage(), isBlurred);
            }
        }

        RelativeLayout iconLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // The icon group is centred in the tile and holds the photo, an optional frame, the name
        // and optional points.
        iconLayout.setGravity(Gravity.CENTER);

        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconLayout.setLayoutParams(iconParams);

        CircleImageView imageView = new CircleImageView(iconLayout.getContext());
        // A generated id lets the frame, name and points be placed relative to the photo.
        imageView.setId(View.generateViewId());

        // Apply photo border
        if (d_2.y(homeScreenWidget.getImageBorderColorHex()) && homeScreenWidget.getImageBorderWidth() > 0) {
            // The border colour is parsed with the transparent colour resource as the fallback
            // argument.
            imageView.setBorderWidth(homeScreenWidget.getImageBorderWidth());
            imageView.setBorderColor(ColorParser.parseColorOrDefault(
                    iconLayout.getContext().getResources().getColor(R.color.transparent),
                    homeScreenWidget.getImageBorderColorHex()
            ));
        }

        // Width and height both come from attendee_profile_icon_size, so the photo is square.
        int width2 = imageView.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size);
        int height2 = imageView.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size);

        RelativeLayout.LayoutParams thumbParams2 = new RelativeLayout.LayoutParams(
                width2,
                height2
        );

        imageView.setMaxWidth(imageView.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));

        imageView.setLayoutParams(thumbParams2);

        // Apply click listener
        imageView.setOnClickListener(new AccessClickListener());

        // Without an account photo, a built-in drawable URI is shown instead, loaded without
        // display options.
        if (hasAccountPhoto()) {
            imageLoader.displayImageWithOptions(
                    imageView,
                    conference.getAccount().getAccountSharePhoto(),
                    imageOptions
            );
        } else {
            imageLoader.displayImage(
                    imageView,
                    "drawable://2131230863"
            );
        }

        CircleImageView photoFrame = null;
        // A frame is built only when a gradient image name is set; it is sized as the icon size
        // plus triple_spacer and aligned to all four edges of the photo.
        if (d_2.y(homeScreenWidget.getGradientImageName())) {
            int profilePhotoId = imageView.getId();

            int profilePhotoSpacer = iconLayout.getResources().getDimensionPixelSize(R.dimen.triple_spacer);
            int profilePhotoSize = iconLayout.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size);

            int frameSize = profilePhotoSize + profilePhotoSpacer;

            photoFrame = new CircleImageView(iconLayout.getContext());
            RelativeLayout.LayoutParams photoFrameParams = new RelativeLayout.LayoutParams(frameSize, frameSize);

            photoFrameParams.addRule(RelativeLayout.ALIGN_LEFT, profilePhotoId);
            photoFrameParams.addRule(RelativeLayout.ALIGN_RIGHT, profilePhotoId);
            photoFrameParams.addRule(RelativeLayout.ALIGN_TOP, profilePhotoId);
            photoFrameParams.addRule(RelativeLayout.ALIGN_BOTTOM, profilePhotoId);

            photoFrame.setLayoutParams(photoFrameParams);

            imageLoader.displayImage(
                    photoFrame,
                    grid.getImageBaseUrl()
                            + "/"
                            + homeScreenWidget.getGradientImageName()
            );
        }

        // The photo is padded by half of triple_spacer on each side, e.g. 24 px gives 12. The
        // frame is added first so the photo draws over it.
        if (null != photoFrame) {
            int padding = context.getResources().getDimensionPixelSize(R.dimen.triple_spacer) / 2;
            imageView.setPadding(padding, padding, padding, padding);
            iconLayout.addView(photoFrame);
        }

        iconLayout.addView(imageView);

        int photoId = imageView.getId();

        TextView textView = new TextView(context);
        textView.setId(View.generateViewId());

        textView.setTextColor(ColorParser.parseColorOrDefault(Color.BLACK, homeScreenWidget.getHeadingColor()));

        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Profile format 2 puts the name right of the photo with left and top margins of 2 and 5
        // spacers; any other format centres it below the photo.
        if (homeScreenWidget.getProfileFormat() == 2) {
            textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, photoId);

            int spacer = context.getResources().getDimensionPixelSize(R.dimen.spacer);
            textViewLayoutParams.setMargins(spacer * 2, spacer * 5, 0, 0);
        } else {
            textViewLayoutParams.addRule(RelativeLayout.BELOW, photoId);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        textView.setLayoutParams(textViewLayoutParams);

        // Drop shadow behind the name
        textView.setText(Html.fromHtml("<b>" + conference.getAccount().getAccountShareFirstName() + " " + conference.getAccount().getAccountShareLastName() + "</b>"));
        // Renders on a software layer with a shadow whose radius is getNameShadowOpacity, offset
        // 10 px right and down.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.setShadowLayer(homeScreenWidget.getNameShadowOpacity(), 10, 10, ContextCompat.getColor(context, R.color.translucent_grey));

        iconLayout.addView(textView);

        // Points are shown only for profile formats 1 and 2.
        if (1 == homeScreenWidget.getProfileFormat() || 2 == homeScreenWidget.getProfileFormat()) {
            TextView tv = new TextView(context);

            tv.setTextColor(ColorParser.parseColorOrDefault(Color.BLACK, homeScreenWidget.getPointsTextColorHex()));

            RelativeLayout.LayoutParams titleLp2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            Resources resources = context.getResources();
            int spacer = resources.getDimensionPixelSize(R.dimen.spacer);

            int leftMargin;
            // Format 2 places the points right of the photo and below the name with a two-spacer
            // left margin; format 1 only below the name. Both then get CENTER_HORIZONTAL.
            if (homeScreenWidget.getProfileFormat() == 2) {
                titleLp2.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
                titleLp2.addRule(RelativeLayout.BELOW, textView.getId());
                leftMargin = spacer * 2;
            } else {
                titleLp2.addRule(RelativeLayout.BELOW, textView.getId());
                leftMargin = 0;
            }

            titleLp2.addRule(RelativeLayout.CENTER_HORIZONTAL);

            titleLp2.setMargins(leftMargin, spacer, 0, spacer);

            tv.setPadding(spacer * 3, spacer, spacer * 3, spacer);

            tv.setLayoutParams(titleLp2);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);

            String points = "";
            // The label is the fourteenth '@@@'-separated part of the tasks text, trimmed; with
            // fewer parts the index fails, the catch runs and the label stays empty.
            String[] titles = conference.getConfig().getTasksText().split("@@@");
            try {
                points = titles[13].trim();
            } catch (Exception e) {
                points = "";
            }

            int totalPoints = 0;

            // Tasks for the current event come from a DatabaseHelper built with 13, queried
            // through v with an appEventID filter.
            androidx.media3.common.BaseStore taskDb = new DatabaseHelper(
                    context,
                    13
            );
            PresentationFilter filter = new PresentationFilter();
            filter.putParam("appEventID", conference.getEventId());

            List<TaskData> tasks = (List<TaskData>) taskDb.v(filter);

            // Sums points of tasks whose achievement status is '1'; tasks without an achievement
            // are ignored and non-numeric points are skipped. Example: completed tasks worth '10',
            // '5' and 'n/a' total 15.
            for (TaskData task : tasks) {
                if (null != task.getAchievement() && "1".equals(task.getAchievement().getStatus())) {

                    try {
                        totalPoints += Integer.parseInt(task.getPoints());
                    } catch (Exception e) {
                        // points that are not numbers are skipped
                    }

                }
            }

            // Shows the total, a space and the label, e.g. '15 ' followed by the label, or just
            // '15 ' when the label is empty.
            tv.setText(totalPoints + " " + points);

            if (d_2.y(homeScreenWidget.getPointsBackgroundColorRGB())) {
                GradientDrawable borderDrawable = new GradientDrawable();
                String colorString = homeScreenWidget.getPointsBackgroundColorRGB();
                int colorValue;

                // The colour is comma-separated. Three parts get ', 1' appended as alpha, four are
                // used as given, and any other count falls back to '255, 255, 255, 1'. Example:
                // '0, 128, 255' becomes '0, 128, 255, 1'.
                String[] colorParts = colorString.split(",");
                if (colorParts.length == 3) {
                    colorValue = ColorParser.parseColor(colorString.concat(", 1"));
                } else if (colorParts.length == 4) {
                    colorValue = ColorParser.parseColor(colorString);
                } else {
                    colorValue = ColorParser.parseColor("255, 255, 255, 1");
                }

                borderDrawable.setColor(colorValue);

                // Corners are rounded by five spacers.
                borderDrawable.setCornerRadius(spacer * 5);

                tv.setBackground(borderDrawable);
            }

            iconLayout.addView(tv);
        }

        rv.addView(iconLayout);

        // The overlay loads getGradientImageName, the same name used for the photo frame, and is
        // added after iconLayout so it draws above it.
        if (homeScreenWidget.isBgImageGradOn()) {
            CustomRoundedImageView gradientImage = new CustomRoundedImageView(rv.getContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            gradientImage.setLayoutParams(params);
            gradientImage.setMaxWidth(width);

            gradientImage.setAdjustViewBounds(true);
            gradientImage.setCropToPadding(true);
            gradientImage.setScaleType(ImageView.ScaleType.FIT_XY);

            int padding = (int) homeScreenWidget.getBorderWidth();
            gradientImage.setPadding(
                    padding,
                    padding,
                    padding,
                    padding
            );

            imageLoader.displayImageWithOptions(
                    gradientImage,
                    grid.getImageBaseUrl()
                            + "/"
                            + homeScreenWidget.getGradientImageName(),
                    imageOptions
            );

            rv.addView(gradientImage);
        }

        // The stroke width comes from l_2.f applied to the border width, not the doubled width
        // used by the other tiles.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(homeScreenWidget.getBorderRadius());

        if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
            shape.setStroke(com.twitter.sdk.android.tweetui.l_2.f((float) homeScreenWidget.getBorderWidth()),
                    ColorParser.parseColor(homeScreenWidget.getBorderColor()));
        }

        if (d_2.y(homeScreenWidget.getBgRGBA())) {

            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());

            shape.setColor(bgColor);
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 1));
        }

        rv.setBackground(shape);

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        return rv;
    }

    /**
     * True when d_2.y accepts the account's share photo value; the profile tile's height,
     * background and photo source all branch on it.
     */
    public boolean hasAccountPhoto() {
        return d_2.y(conference.getAccount().getAccountSharePhoto());
    }

    /**
     * Example cases: mode 0 gives false and mode 2 gives true. Any other mode is true only without
     * an account photo, so mode 1 or 3 with a photo gives false.
     */
    public boolean usesBlurredBanner() {
        int blurMode = homeScreenWidget.getBackgroundImageBlurMode();
        return blurMode == 2 || blurMode != 0 && !hasAccountPhoto();
    }

    /**
     * Builds a basic widget to display the missions on this app.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildMissionTile(Context context) {

        RelativeLayout rv = new RelativeLayout(context);

        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        int height = (int) calculateHeight(context);

        // get the width for this device
        float w = getWidgetWidth(context);

        TableRow.LayoutParams titleLp = new TableRow.LayoutParams(
                0,
                height
        );
        titleLp.weight = w;

        rv.setLayoutParams(titleLp);
        int width = getCellWidth(context);

        // Background image
        if (d_2.y(homeScreenWidget.getBgImage())) {

            if (!context.getResources().getBoolean(R.bool.islarge) && d_2.y(homeScreenWidget.getBackgroundPhoneImage())) {
                // A background image wins over a background colour. Only the colour path sets a
                // press listener, and it passes 0 where other tiles pass 1.
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBackgroundPhoneImage(), false);
            } else {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBgImage(), false);
            }

        } else if (d_2.y(homeScreenWidget.getBgRGBA())) {
            // Background shape
            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            ColorDrawable background = new ColorDrawable(bgColor);

            rv
                    .setBackground(background);
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 0));
        }

        // Missions come from the conference config; with a null or empty list, the list view is
        // still added, empty.
        MissionJson content = conference.getConfig().getMissions();

        RelativeLayout.LayoutParams listLayoutParams;
        listLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        listLayoutParams.setMargins(15, 5, 15, 5);

        LinearLayout list = new LinearLayout(rv.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setLayoutParams(listLayoutParams);
        // A weight sum of 1.0 with each mission weighted 1/numRows means numRows missions fill the
        // list height.
        list.setWeightSum(1.0f);

        Resources resources = rv.getResources();
        int spacer = resources.getDimensionPixelSize(R.dimen.spacer);
        int black = resources.getColor(R.color.black);

        // Text sizes for title and short title
        float shortTextSize = resources.getDimension(R.dimen.mission_tile_short_text);
        float textSize = resources.getDimension(R.dimen.mission_tile_text);

        if (null != content && null != content.getMissionList() && content.getMissionList().size() > 0) {
            for (Mission mis : content.getMissionList()) {

                // Ignore null objects
                if (null == mis) {
                    continue;
                }

                final RelativeLayout rl = new RelativeLayout(list.getContext());
                // Each mission takes an equal share of the widget's rows
                float numRows = 0.0f;

                // Large screens, or when c_2.u is false, use maxRows; otherwise one fewer.
                // Example: maxRows 4 gives each mission a weight of 0.25 or one third.
                if ((isLargeScreen(rl.getContext()) || !com.bumptech.glide.c_2.u(rl.getContext()))) {
                    numRows = homeScreenWidget.getMaxRows();
                } else {
                    numRows = homeScreenWidget.getMaxRows() - 1;
                }

                rl.setLayoutParams(new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1.0f / numRows
                ));

                // Vertical padding is twice the horizontal spacer.
                rl.setPadding(spacer, spacer * 2, spacer, spacer * 2);

                ImageView imageView2 = new ImageView(list.getContext());
                imageView2.setId(View.generateViewId());
                // The icon fills the row height and keeps its aspect ratio; its URL uses the
                // missions' own icon base URL, not the grid's.
                RelativeLayout.LayoutParams icon = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                imageView2.setLayoutParams(icon);

                imageView2.setAdjustViewBounds(true);
                imageView2.setCropToPadding(true);
                imageLoader2.displayImageWithOptions(
                        imageView2,
                        content.getIconBaseUrl() + "/" + mis.getIcon(),
                        imageOptions
                );

                rl.addView(imageView2);

                // The title is shown only together with a short title, below it, and both sit
                // right of the icon. Text colours are set only when configured, with black as the
                // fallback argument.
                if (d_2.y(mis.getShortTitle())) {
                    TextView tv2 = new TextView(rv.getContext());

                    tv2.setText(Html.fromHtml("<b>" + mis.getShortTitle() + "</b>"));

                    tv2.setId(View.generateViewId());

                    RelativeLayout.LayoutParams header2ayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );

                    header2ayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView2.getId());

                    tv2.setPadding(spacer, 0, 0, 0);
                    tv2.setLayoutParams(header2ayoutParams);

                    if (d_2.y(homeScreenWidget.getShortTitleTextColor())) {
                        tv2.setTextColor(ColorParser.parseColorOrDefault(black, homeScreenWidget.getShortTitleTextColor()));
                    }
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, shortTextSize);

                    rl.addView(tv2);

                    if (d_2.y(mis.getTitle())) {

                        TextView tv1 = new TextView(rv.getContext());
                        tv1.setText(mis.getTitle());

                        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );

                        headerLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView2.getId());
                        headerLayoutParams.addRule(RelativeLayout.BELOW, tv2.getId());

                        tv1.setPadding(spacer, 0, 0, 0);
                        if (d_2.y(homeScreenWidget.getTitleTextColor())) {
                            tv1.setTextColor(ColorParser.parseColorOrDefault(black, homeScreenWidget.getTitleTextColor()));
                        }

                        tv1.setLayoutParams(headerLayoutParams);
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                        rl.addView(tv1);
                    }
                }

                // Each mission row gets its own MissionClickListener; the tile root gets no click
                // listener in this builder.
                rl.setOnClickListener(new MissionClickListener(mis));

                list.addView(rl);
            }
        }

        rv.addView(list);

        return rv;
    }

    /**
     * Builds a widget with a background image, an optional bottom gradient,
     * an optional icon and a heading.
     *
     * @param context activity context
     * @return the fully loaded view object
     */
    private View buildIconTile(Context context) {

        RelativeLayout rv = new RelativeLayout(context);
        if (d_2.y(homeScreenWidget.getAccessibilityLabel())) {
            rv.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }

        int height = (int) calculateHeight(context);

        TableRow.LayoutParams titleLp = new TableRow.LayoutParams(
                0,
                height
        );
        titleLp.weight = getWidgetWidth(context);

        rv.setLayoutParams(titleLp);

        int width = getCellWidth(context);

        // Same phone-image choice as the built-in tile, passing false as addImage's last argument.
        if (d_2.y(homeScreenWidget.getBgImage())) {
            boolean backgroundImageIsPhone = !context.getResources().getBoolean(R.bool.islarge)
                    && d_2.y(homeScreenWidget.getBackgroundPhoneImage());

            if (backgroundImageIsPhone) {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBackgroundPhoneImage(), false);
            } else {
                addImage(rv, width, grid.getImageBaseUrl() + "/" + homeScreenWidget.getBgImage(), false);
            }
        }

        // The overlay uses the bottom_gradient drawable directly, rounded and padded by the
        // truncated border width. It is added before the icon and heading so they draw over it.
        if (homeScreenWidget.isBgImageGradOn()) {
            CustomRoundedImageView backgroundImage = new CustomRoundedImageView(rv.getContext());
            final float radius = homeScreenWidget.getBorderRadius();
            backgroundImage.setCornerRadii(radius, radius, radius, radius);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            backgroundImage.setLayoutParams(params);
            backgroundImage.setImageDrawable(rv.getContext().getResources().getDrawable(R.drawable.bottom_gradient));
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

            int padding = (int) homeScreenWidget.getBorderWidth();

            backgroundImage.setPadding(
                    padding,
                    padding,
                    padding,
                    padding
            );

            rv.addView(backgroundImage);
        }

        CustomRoundedImageView thumbnail = null;
        if (d_2.y(homeScreenWidget.getIconName())) {

            thumbnail = new CustomRoundedImageView(rv.getContext());
            RelativeLayout.LayoutParams thumbParams = null;
            // 'left' or 'right' justification gives a wrap-width icon pinned to that side;
            // otherwise it fills the tile. Every case also gets CENTER_IN_PARENT.
            if ("left".equals(homeScreenWidget.getIconJustification())) {
                thumbParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                thumbParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if ("right".equals(homeScreenWidget.getIconJustification())) {
                thumbParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                thumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                thumbParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
            }
            thumbParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            // Base spacing is minispacer, used below as vertical padding when the icon is scaled
            // to the cell width.
            int space = rv.getContext().getResources().getDimensionPixelSize(R.dimen.minispacer);
            // A 6 wide tile gets four times the spacing
            if (homeScreenWidget.getWidth() == 6) {
                space = space * 4;
            }
            thumbnail.setLayoutParams(thumbParams);
            // If there is no heading, make the logo fill the widget
            if (homeScreenWidget.getHeading().isEmpty()) {
                thumbnail.getLayoutParams().width = width;
            } // rounded tiles narrower than 3 use a fixed logo width
            else if (homeScreenWidget.getBorderRadius() != 0 && !(homeScreenWidget.getWidth() >= 3.0)) {
                thumbnail.getLayoutParams().width = 140;
            } // otherwise scale the logo to the cell width
            else {
                // Example: a 400 px cell gives a 160 px wide icon, with minispacer padding above
                // and below, or four times that for a width-6 tile.
                thumbnail.getLayoutParams().width = (int) (width / 2.5);
                thumbnail.setPadding(0, space, 0, space);
            }

            thumbnail.setAdjustViewBounds(true);
            thumbnail.setCropToPadding(true);

            // A configured tint loads the icon with a ColorTintFilter built from the tint and 7.
            if (homeScreenWidget.hasIconTint()) {
                imageLoader2.displayImageWithOptionsAndListener(
                        thumbnail,
                        grid.getImageBaseUrl() + "/" + homeScreenWidget.getIconName(),
                        imageOptions,
                        new ColorTintFilter(homeScreenWidget.getIconTint(), 7)
                );
            } else {
                imageLoader2.displayImageWithOptions(
                        thumbnail,
                        grid.getImageBaseUrl() + "/" + homeScreenWidget.getIconName(),
                        imageOptions
                );
            }

            // The heading places itself against this icon id.
            thumbnail.setId(R.id.homeScreenIconId);
            rv.addView(thumbnail);
        }

        if (d_2.y(homeScreenWidget.getHeading())) {

            TextView tv = new TextView(rv.getContext());
            tv.setTextColor(ColorParser.parseColorOrDefault(Color.BLACK, homeScreenWidget.getHeadingColor()));

            RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            // Default gravity is centred at the bottom; 'left' or 'right' justification replaces
            // it with that side alone, dropping BOTTOM.
            int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            if ("left".equals(homeScreenWidget
                    .getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(homeScreenWidget.getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            }

            if ("bottom".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if ("center".equals(homeScreenWidget.getHeadingLocation())) {
                headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            // These 8, 5, 8, 3 margins (left, top, right, bottom) survive only if no icon
            // justification replaces the params below.
            headerLayoutParams.setMargins(8, 5, 8, 3);

            if (null != thumbnail) {
                // A left icon puts the caption to its right with gravity CENTER_VERTICAL only,
                // dropping any horizontal gravity. A right icon puts it to the left and keeps the
                // horizontal gravity ORed with CENTER_VERTICAL.
                if ("left".equals(homeScreenWidget.getIconJustification())) {
                    headerLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    headerLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                    gravity = Gravity.CENTER_VERTICAL;
                } else if ("right".equals(homeScreenWidget.getIconJustification())) {
                    headerLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    headerLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                    gravity = gravity | Gravity.CENTER_VERTICAL;
                }

                RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
                // 'top' places the icon under the caption and 'bottom' above it, with a minispacer
                // margin under the caption.
                if ("top".equals(homeScreenWidget.getHeadingLocation())) {
                    thumbParams.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(homeScreenWidget.getHeadingLocation())) {
                    thumbParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    headerLayoutParams.bottomMargin = tv.getContext().getResources().getDimensionPixelSize(R.dimen.minispacer);
                }
            }

            // getTextSize is told whether an icon was added, so the heading size can depend on it.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(rv.getContext(), homeScreenWidget, null != thumbnail));
            tv.setGravity(gravity);
            tv.setLayoutParams(headerLayoutParams);
            tv.setId(R.id.homeScreenCaptionId);

            tv.setSingleLine(false);
            // '<br/>' becomes a newline; the heading is not parsed as HTML here, so any other tags
            // show as plain text.
            tv.setText(homeScreenWidget.getHeading().replace("<br/>", "\n"));

            if (homeScreenWidget.isBold()) {
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            }

            rv.addView(tv);
        }

        if (d_2.y(homeScreenWidget.getBgRGBA())) {
            int bgColor = ColorParser.parseColor(homeScreenWidget.getBgRGBA());
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(homeScreenWidget.getBorderRadius());
            shape.setColor(bgColor);
            if (d_2.y(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0) {
                shape.setStroke((int) (homeScreenWidget.getBorderWidth() * 2), ColorParser.parseColor(homeScreenWidget.getBorderColor()));
                // With a border, the tile also gets 10 px padding on every side.
                rv.setPadding(10, 10, 10, 10);
            }
            rv.setBackground(shape);
            String pressColor = String.format("#%08X", bgColor);
            rv.setOnTouchListener(new PressColorListener(pressColor, 1));
        }

        // Apply click listener
        rv.setOnClickListener(listener.createClickListener(homeScreenWidget));

        return rv;
    }

}
