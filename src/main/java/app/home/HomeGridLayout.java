/*
 * Lays out a home-screen grid's widgets into rows of a TableLayout and paints the grid's
 * background. The constructor captures the grid model, the pinned widgets, the enclosing
 * ScrollView and an analytics tracker. populateGrid puts pinned widgets ahead of the grid's own
 * and drops any that are hidden at the conference's current time or have zero height. It then
 * builds a view for each remaining widget by type and packs the views left to right into rows,
 * using a 6- or 12-column budget. Because the class extends ContextWrapper, resources and colours
 * resolve through the context given at construction.
 */
package app.home;

import app.dispatch.FullScreenTouchListener;
import app.webview2.AnalyticsTracker;
import androidx.core.content.ContextCompat;
import app.util3.ColorParser;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.l_2;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class HomeGridLayout extends ContextWrapper {
    public final HomeScreenGrid grid;
    /**
     * Widgets placed before the grid's own widgets; the four-argument constructor supplies an
     * empty list, which leaves hasPinnedWidgets false.
     */
    public final List pinnedWidgets;
    public final ScrollView scrollView;
    public final AnalyticsTracker analytics;
    /**
     * Set to true by populateGrid once a non-empty pinned list is merged and never reset here, so
     * it also holds for later calls on the same instance.
     */
    public boolean hasPinnedWidgets = false;

    public HomeGridLayout(
        BaseActivity baseActivity,
        HomeScreenGrid homeScreenGrid,
        ScrollView scrollView,
        AnalyticsTracker analytics
    ) {
        this(baseActivity, homeScreenGrid, Collections.EMPTY_LIST, scrollView, analytics);
    }
    public HomeGridLayout(
        Context context,
        HomeScreenGrid grid,
        List pinnedWidgets,
        ScrollView scrollView,
        AnalyticsTracker analytics
    ) {
        // The ContextWrapper base makes this object the Context used by the getDrawable, getColor
        // and getResources calls below.
        super(context);
        this.grid = grid;
        this.scrollView = scrollView;
        this.analytics = analytics;
        this.pinnedWidgets = pinnedWidgets;
    }

    /**
     * Picks one of three backgrounds: the bundled drawable when the grid asks for a canvas
     * background, a colour from the grid's RGBA string when d_2.y accepts that string, and plain
     * white otherwise.
     */
    public final void applyBackground(View gridLayout) {
        if (grid.hasCanvasBackground()) {
            gridLayout.setBackground(
                ContextCompat.getDrawable(this, R.drawable.background_bmp));
        } else if (d_2.y(grid.getBgRGBA())) {
            String colorString = grid.getBgRGBA();
            // The white colour resource is passed to the parser as its default value alongside the
            // grid's colour string.
            int c = ColorParser.parseColorOrDefault(getColor(R.color.white), colorString);
            gridLayout.setBackground(new ColorDrawable(c));
        } else {
            gridLayout.setBackground(new ColorDrawable(getColor(R.color.white)));
        }
    }

    /**
     * Appends rows to gridCanvas without removing existing children, so a second call on the same
     * canvas adds the grid again. The canvas must carry FrameLayout.LayoutParams, and every
     * created widget view must carry TableRow.LayoutParams, because both are cast directly.
     */
    public final void populateGrid(
        TableLayout gridCanvas,
        Conference conference,
        ClickListenerFactory clickListenerFactory
    ) {
        int maxColumns = 6;
        // Six columns are used only when phone portrait mode is on, the orientation is portrait
        // and R.bool.islarge is false; any other combination, including landscape, gives twelve.
        if (grid.isPhonePortModeOn()
            && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            && !getResources().getBoolean(R.bool.islarge)) {
            maxColumns = 6;
        } else {
            maxColumns = 12;
        }

        int spacingDp = l_2.f(grid.getCellSpacing());
        // Half the spacing goes on every side of the canvas and of each widget, so neighbouring
        // widgets end up the full spacing apart and the outer edge also gets canvas half plus
        // widget half. For example, 10 gives 5 per side, and integer division turns 7 into 3.
        int spacingPx = spacingDp / 2;

        FrameLayout.LayoutParams canvasLayoutParams =
            (FrameLayout.LayoutParams) gridCanvas.getLayoutParams();

        canvasLayoutParams.setMargins(
            spacingPx,
            spacingPx,
            spacingPx,
            spacingPx);

        TableRow currRow = new TableRow(gridCanvas.getContext());
        TableLayout.LayoutParams trParams =
            new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        currRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
            TableLayout.LayoutParams.WRAP_CONTENT));
        // With the weight sum equal to maxColumns, a child whose layout weight equals its column
        // count takes that fraction of the row; 4 of 12 is a third.
        currRow.setWeightSum(maxColumns);

        // Running total of column widths already placed in currRow; it is a float because
        // calculateWidgetWidth returns a float.
        float columnsFilled = 0;
        int currentPosition = 0;

        // Falls back to getWidgetsCollection when getWidgets returns null.
        Iterator<HomeScreenWidget> widgetIterator = (grid.getWidgets() == null)
            ? grid.getWidgetsCollection().iterator()
            : grid.getWidgets().iterator();
        // Pinned widgets come first, followed by the grid's widgets in iterator order.
        final List widgets = new ArrayList<>();
        if (pinnedWidgets.size() > 0) {
            hasPinnedWidgets = true;
            widgets.addAll(pinnedWidgets);
            while (widgetIterator.hasNext()) {
                widgets.add(widgetIterator.next());
            }
        } else {
            while (widgetIterator.hasNext()) {
                widgets.add(widgetIterator.next());
            }
        }

        Calendar conferenceTime;
        // Visibility is checked against the current time in the conference's configured time zone
        // when a config exists and d_2.y accepts its zone string. Java's TimeZone yields GMT for
        // an id it does not recognise, and without a config the device's default zone is used.
        if (conference != null
            && conference.getConfig() != null
            && d_2.y(conference.getConfig().getTimezone())) {
            TimeZone tz = TimeZone.getTimeZone(conference.getConfig().getTimezone());
            conferenceTime = Calendar.getInstance(tz);
        } else {
            conferenceTime = Calendar.getInstance();
        }

        while (currentPosition < widgets.size()) {
            final HomeScreenWidget widget = (HomeScreenWidget) widgets.get(currentPosition);
            currentPosition++;

            // Skip widgets that are hidden at this time and widgets without a height
            boolean skipWidget = widget.shouldHide(conferenceTime)
                || widget.getHeight(!gridCanvas.getContext().getResources().getBoolean(
                R.bool.islarge)) == 0;
            // Skipped widgets take up no columns and fire no analytics event.
            if (skipWidget) {
                continue;
            }

            // A full screen hero image takes over the touch handling of the scroll view
            // when no pinned widgets come before it.
            if ("heroImage".equals(widget.getType())
                && widget.isFullScreen()
                && !hasPinnedWidgets
                ) {
                // setOnTouchListener replaces any earlier listener, so one qualifying hero image
                // is enough to set it; this method never clears it.
                FullScreenTouchListener t = new FullScreenTouchListener(2);
                scrollView.setOnTouchListener(t);
            }

            // Uses the same screen-class flag as the height check, which is true when
            // R.bool.islarge is false.
            float widthToFill = widget.calculateWidgetWidth(
                maxColumns,
                !gridCanvas.getContext().getResources().getBoolean(R.bool.islarge));
            //if the row is full, put it in a new row
            if (columnsFilled >= maxColumns || columnsFilled + widthToFill > maxColumns) {
                // For example, with 12 columns, 8 already filled and a widget 6 wide, 8 + 6 = 14
                // exceeds 12. The current row is attached, and this widget opens a fresh row that
                // starts at 0. New rows reuse trParams, the same MATCH_PARENT by WRAP_CONTENT
                // shape as the first row.
                gridCanvas.addView(currRow);
                currRow = new TableRow(gridCanvas.getContext());
                currRow.setWeightSum(maxColumns);
                currRow.setLayoutParams(trParams);
                columnsFilled = 0;
            }

            HomeScreenWidgetBehavior behavior;
            View gridWidget;
            // A switch on a null String throws NullPointerException, so every widget that reaches
            // this point needs a type; any unlisted type falls to UnsupportedWidgetBehavior. The
            // tile cases differ only in the number passed to TileViewFactory and in their image
            // options.
            switch (widget.getType()) {
                case "iconView": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        3
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    // Images are scaled exactly to the target view size.
                    options.imageScaleType(ImageScaleType.EXACTLY);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "customView": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        0
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    options.imageScaleType(ImageScaleType.EXACTLY);
                    // customView also honours the EXIF orientation and keeps loaded images in the
                    // disk cache.
                    options.considerExifParams(true);
                    options.cacheOnDisk(true);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "mission": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        5
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    // mission downsamples by powers of two instead of scaling exactly, and also
                    // honours EXIF and caches on disk.
                    options.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
                    options.considerExifParams(true);
                    options.cacheOnDisk(true);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "grabBag": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        1
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    options.imageScaleType(ImageScaleType.EXACTLY);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "heroImage": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        2
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    options.imageScaleType(ImageScaleType.EXACTLY);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "profile": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        6
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    options.imageScaleType(ImageScaleType.EXACTLY);
                    // Profile images are cached on disk but ignore EXIF orientation.
                    options.cacheOnDisk(true);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "qrView": {
                    TileViewFactory tile = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        7
                    );
                    behavior = tile;
                    tile.imageLoader2 = ImageLoaderFactory.create(0);
                    DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                    options.imageScaleType(ImageScaleType.EXACTLY);
                    ImageCache config = new ImageCache();
                    config.options = options.build();
                    tile.imageOptions = config;
                    break;
                }
                case "adView":
                    // Ad widgets are the only behaviour handed the analytics tracker.
                    behavior = new AdRotatorWidget(grid, widget, conference, maxColumns,
                        clickListenerFactory, analytics);
                    break;
                case "imageView":
                    // Plain image views use the five-argument constructor and get no image loader
                    // or image options set here.
                    behavior = new TileViewFactory(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory
                    );
                    break;
                case "messageView": {
                    CountdownWidget message = new CountdownWidget(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        1
                    );
                    behavior = message;
                    // The message variant stores its image loader on the widget before the view is
                    // created below.
                    message.imageLoader = ImageLoaderFactory.create(0);
                    new BitmapFactory.Options();
                    break;
                }
                case "countDown":
                    behavior = new CountdownWidget(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory,
                        0
                    );
                    ImageLoaderFactory.create(0);
                    new BitmapFactory.Options();
                    break;
                default:
                    behavior = new UnsupportedWidgetBehavior(
                        grid,
                        widget,
                        conference,
                        maxColumns,
                        clickListenerFactory);
                    break;
            }

            // createView must return a view whose layout params are already TableRow.LayoutParams,
            // since the next lines cast and change them.
            gridWidget = behavior.createView(gridCanvas.getContext());
            gridWidget.setTag(widget.getType());

            TableRow.LayoutParams widgetLayoutParams =
                (TableRow.LayoutParams) gridWidget.getLayoutParams();

            widgetLayoutParams.setMargins(
                spacingPx,
                spacingPx,
                spacingPx,
                spacingPx);

            // Sends one ItemViewed event per laid-out widget on each call, keyed by the id as a
            // string; ids of zero or less, or a null tracker, send nothing.
            if (widget.getId() > 0 && analytics != null) {
                analytics.trackEvent(
                    "" + widget.getId(),
                    "ItemViewed");
            }

            float h = widget.getHeight(
                !gridCanvas.getContext().getResources().getBoolean(
                    R.bool.islarge));

            if (h > 0) {
                currRow.addView(gridWidget);
            }

            columnsFilled += widthToFill;
            // Forcing the total to maxColumns makes the next widget start a new row, because the
            // columnsFilled >= maxColumns check then holds.
            if (widget.isFullScreen()) {
                columnsFilled = maxColumns;
            }
        }

        // The last row is always attached, so a grid with no visible widgets still leaves one
        // empty row on the canvas.
        gridCanvas.addView(currRow);
    }
}
