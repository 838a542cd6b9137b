/*
 * Builds one of two home-screen tiles, chosen by widgetType: a countdown tile, with a row of
 * ticking day, hour, minute and second cells under an optional heading, or a message tile with a
 * heading, a footer and a content area between them. Each countdown cell is a CountdownTextView
 * that posts a DeferredAction to its own Handler, and all cells share one SearchTextWatcher, which
 * createView stores in textWatcher before it creates any cell. Colours, borders, rounding and text
 * come from the HomeScreenWidget. The countdown tile always takes a click listener from the
 * ClickListenerFactory, and the message tile takes one only when it has a footer.
 * buildCountdownText gives the spoken form of the time left.
 */
package app.home;

import app.util3.ColorParser;
import util.ColorUtils;
import androidx.core.content.ContextCompat;
import app.countdown.CountdownTextView;
import app.dispatch.DispatchRunnable;

import app.leads.SearchTextWatcher;
import app.tasks.DeferredAction;
import app.timer.CountdownUnit;
import app.ui.style.PressColorListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.concurrent.TimeUnit;

public final class CountdownWidget extends HomeScreenWidgetBehavior {
    /**
     * Shared SearchTextWatcher for the countdown cells. createCountdownCell casts it, so it must
     * be set before any cell is built; only the countdown branch sets it.
     */
    public Object textWatcher;
    // 0 builds the countdown tile, any other value the message tile
    public final int widgetType;

    /**
     * Both branches give the root a width of 0 with a weight from getWidgetWidth, so the TableRow
     * shares space by weight, and use the computed cell height.
     */
    @Override
    public final View createView(Context context) {
        switch (this.widgetType) {
            case 0:
                RelativeLayout container = new RelativeLayout(context);
                if (d_2.y(widget.getAccessibilityLabel())) {
                    // The description is the countdown text computed once at this point, not the
                    // label itself, so it gives the time left when the view was built.
                    container.setContentDescription(buildCountdownText());
                }
                // Created before the cells, because each cell attaches this watcher.
                SearchTextWatcher tv = new SearchTextWatcher(1, this, container);
                this.textWatcher = tv;
                int cellHeight = (int) calculateHeight(context);
                TableRow.LayoutParams containerParams = new TableRow.LayoutParams(0, cellHeight);
                containerParams.weight = getWidgetWidth(context);
                container.setLayoutParams(containerParams);
                int cellWidth = getCellWidth(context);
                if (d_2.y(widget.getBgImage())) {
                    String smallImage = null;
                    // On a screen where islarge is false, the phone background image is used when
                    // one is given; otherwise the general background image is used.
                    if (!context.getResources().getBoolean(R.bool.islarge) && d_2.y(widget.getBackgroundPhoneImage())) {
                        smallImage = widget.getBackgroundPhoneImage();
                    }
                    if (smallImage == null) {
                        addImage(container, cellWidth, grid.getImageBaseUrl() + "/" + widget.getBgImage(), false);
                    } else {
                        addImage(container, cellWidth, grid.getImageBaseUrl() + "/" + smallImage, false);
                    }
                }
                if (widget.isBgImageGradOn()) {
                    RoundedImageView imageView = new RoundedImageView(container.getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The gradient sits at the bottom of the tile, under the countdown
                    // cells.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(ContextCompat.getDrawable(container.getContext(), R.drawable.bottom_gradient));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The widget's single border radius is used for both bottom corners.
                    float wBorderRadius = widget.getBorderRadius();
                    float hBorderRadius = widget.getBorderRadius();
                    // Round only the bottom corners of the gradient overlay; the view redraws only
                    // when the radii change.
                    imageView.setCornerRadius(0.0f, 0.0f, wBorderRadius, hBorderRadius);
                    if (hasBorder()) {
                        // The padding is twice the border width, truncated to whole pixels: a
                        // border of 1.5 gives 3.
                        int padding = (int) (widget.getBorderWidth() * 2.0d);
                        imageView.setPadding(padding, padding, padding, padding);
                    }
                    container.addView(imageView);
                }
                LinearLayout countdownHolder = new LinearLayout(container.getContext());
                countdownHolder.setId(R.id.countDownHolder);
                RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                countdownHolder.setGravity(Gravity.CENTER_HORIZONTAL);
                int spacerHeight = container.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
                // With a border, the bottom margin is twice the border width in dp, converted to
                // pixels (a border of 2 at density 3 gives 12 px); otherwise it is the triple
                // spacer.
                int defaultMargin = hasBorder() ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (widget.getBorderWidth() * 2.0d), container.getContext().getResources().getDisplayMetrics()) : spacerHeight;
                holderParams.setMargins(0, 0, 0, defaultMargin);
                countdownHolder.setLayoutParams(holderParams);
                countdownHolder.setOrientation(LinearLayout.HORIZONTAL);
                boolean boxDisplayed = false;
                // Each enabled unit adds one cell, and its lambda turns the seconds left into that
                // unit's value. With 90061 seconds left the cells read 1 day, 1 hour, 1 minute and
                // 1 second, because hours, minutes and seconds are taken modulo 24, 60 and 60.
                if (widget.isDaysDisplayed()) {
                    boxDisplayed = true;
                    countdownHolder.addView(createCountdownCell(container, container.getContext().getResources().getString(R.string.days), secondsLeft -> (int) TimeUnit.SECONDS.toDays(secondsLeft), widget.getUnixStart()));
                }
                if (widget.isHoursDisplayed()) {
                    boxDisplayed = true;
                    countdownHolder.addView(createCountdownCell(container, container.getContext().getResources().getString(R.string.hours), secondsLeft -> (int) (TimeUnit.SECONDS.toHours(secondsLeft) % 24), widget.getUnixStart()));
                }
                if (widget.isMinsDisplayed()) {
                    boxDisplayed = true;
                    countdownHolder.addView(createCountdownCell(container, container.getContext().getResources().getString(R.string.minutes), secondsLeft -> (int) (TimeUnit.SECONDS.toMinutes(secondsLeft) % 60), widget.getUnixStart()));
                }
                if (widget.isSecsDisplayed()) {
                    boxDisplayed = true;
                    countdownHolder.addView(createCountdownCell(container, container.getContext().getResources().getString(R.string.seconds), secondsLeft -> (int) (secondsLeft % 60), widget.getUnixStart()));
                }
                // Keep the holder's height with an invisible cell when no unit is shown
                if (!boxDisplayed) {
                    // The days unit only gives the placeholder real text and therefore a real
                    // height.
                    View emptyView = createCountdownCell(container, container.getContext().getResources().getString(R.string.days), secondsLeft -> (int) TimeUnit.SECONDS.toDays(secondsLeft), widget.getUnixStart());
                    // INVISIBLE still takes up layout space, so the heading anchored above the
                    // holder keeps its place.
                    emptyView.setVisibility(View.INVISIBLE);
                    countdownHolder.addView(emptyView);
                }
                countdownHolder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                // Round mode 1 gives every cell the rounded-bottom drawable filled with the
                // sub-widget background colour, with white as the fallback passed to
                // parseColorOrDefault. This replaces the plain ColorDrawable that
                // createCountdownCell set.
                if (1 == widget.getRoundMode()) {
                    for (int i = 0; i < countdownHolder.getChildCount(); i++) {
                        View roundCell = countdownHolder.getChildAt(i);
                        GradientDrawable gradientDrawable = (GradientDrawable) countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom);
                        if (gradientDrawable != null) {
                            gradientDrawable.setColor(ColorParser.parseColorOrDefault(Color.WHITE, widget.getSubWidgetBgColor()));
                            roundCell.setBackground(gradientDrawable);
                        }
                    }
                } else if (2 == widget.getRoundMode() && countdownHolder.getChildCount() > 0) {
                    // Round mode 2 rounds only the outer corners: the first cell gets the
                    // bottom-left shape and the last cell the bottom-right one. With a single
                    // cell, both calls hit the same view and the bottom-right shape wins.
                    View roundCell = countdownHolder.getChildAt(0);
                    GradientDrawable gradientDrawable2 = (GradientDrawable) countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_left);
                    if (gradientDrawable2 != null) {
                        gradientDrawable2.setColor(ColorParser.parseColorOrDefault(Color.WHITE, widget.getSubWidgetBgColor()));
                        roundCell.setBackground(gradientDrawable2);
                    }
                    View roundCell2 = countdownHolder.getChildAt(countdownHolder.getChildCount() - 1);
                    GradientDrawable gradientDrawable3 = (GradientDrawable) countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_right);
                    if (gradientDrawable3 != null) {
                        gradientDrawable3.setColor(ColorParser.parseColorOrDefault(Color.WHITE, widget.getSubWidgetBgColor()));
                        roundCell2.setBackground(gradientDrawable3);
                    }
                }
                container.addView(countdownHolder);
                if (d_2.y(widget.getHeading())) {
                    TextView headingValue = new TextView(container.getContext());
                    headingValue.setTextColor(ColorParser.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));
                    RelativeLayout.LayoutParams headingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The heading is placed above the countdown holder, so the holder has to
                    // be added to the container first.
                    headingParams.addRule(RelativeLayout.ABOVE, R.id.countDownHolder);
                    // A justification of left or right sets that gravity; any other value, null
                    // included, centres the text horizontally.
                    int gravityValue = Gravity.CENTER_HORIZONTAL;
                    if ("left".equals(widget.getHeadingJustification())) {
                        gravityValue = Gravity.LEFT;
                    } else if ("right".equals(widget.getHeadingJustification())) {
                        gravityValue = Gravity.RIGHT;
                    }
                    // A location of top, or any unknown value, adds no rule beyond ABOVE; bottom
                    // aligns the heading to the parent's bottom, and center centres it vertically.
                    if (!"top".equals(widget.getHeadingLocation())) {
                        if ("bottom".equals(widget.getHeadingLocation())) {
                            headingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else if ("center".equals(widget.getHeadingLocation())) {
                            headingParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        }
                    }
                    int headingMargin = container.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
                    // An icon justification of left or right replaces headingParams with new
                    // wrap-content params placed beside the icon id, which drops the ABOVE rule
                    // and the location rules added so far.
                    if ("left".equals(widget.getIconJustification())) {
                        headingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        headingParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                    } else if ("right".equals(widget.getIconJustification())) {
                        headingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        headingParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                    }
                    if (hasBorder()) {
                        // With a border, the side margins become the border width in dp, converted
                        // to pixels, instead of the triple spacer.
                        headingMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) widget.getBorderWidth(), container.getContext().getResources().getDisplayMetrics());
                    }
                    headingParams.setMargins(headingMargin, 0, headingMargin, 0);
                    headingValue.setGravity(Gravity.CENTER_VERTICAL | gravityValue);
                    headingValue.setLayoutParams(headingParams);
                    // The heading is parsed as HTML in both cases; when bold, it is wrapped in a b
                    // tag first.
                    String captionText = widget.getHeading();
                    headingValue.setId(R.id.homeScreenCaptionId);
                    if (widget.isBold()) {
                        headingValue.setText(Html.fromHtml("<b>" + captionText + "</b>"));
                    } else {
                        headingValue.setText(Html.fromHtml(captionText));
                    }
                    // The scaled font size is truncated to a whole number before use: 14.7 becomes
                    // 14 sp.
                    headingValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) ((int) scaleFontSize(container.getContext(), widget.getFontSize())));
                    if (widget.isHeadingShadow()) {
                        // Shadow with a 25 px blur radius, offset 10 px right and 10 px down.
                        headingValue.setShadowLayer(25.0f, 10.0f, 10.0f, Color.BLACK);
                    }
                    container.addView(headingValue);
                }
                // The background is a GradientDrawable with the widget's corner radius. With a
                // border, it also gets a stroke twice the border width, in pixels, in the border
                // colour.
                if (d_2.y(widget.getBgRGBA())) {
                    int iBgColor2 = ColorParser.parseColor(widget.getBgRGBA());
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(widget.getBorderRadius());
                    drawable.setColor(iBgColor2);
                    if (hasBorder()) {
                        drawable.setStroke((int) (widget.getBorderWidth() * 2.0d), ColorParser.parseColor(widget.getBorderColor()));
                    }
                    container.setBackground(drawable);
                    // The press listener receives the background as an #AARRGGBB string, for
                    // example #FF336699 for 0xFF336699.
                    container.setOnTouchListener(new PressColorListener(String.format("#%08X", new Object[]{Integer.valueOf(iBgColor2)}), 1));
                }
                // The countdown tile always takes the factory's listener for this widget.
                container.setOnClickListener(listener.createClickListener(widget));
                return container;
            default:
                // Message tile: heading at the top, footer pinned to the bottom and a content area
                // between them.
                RelativeLayout container2 = new RelativeLayout(context);
                if (d_2.y(widget.getAccessibilityLabel())) {
                    container2.setContentDescription(widget.getAccessibilityLabel());
                }
                TableRow.LayoutParams containerParams2 = new TableRow.LayoutParams(0, (int) calculateHeight(context));
                containerParams2.weight = getWidgetWidth(context);
                container2.setLayoutParams(containerParams2);
                if (d_2.y(widget.getHeading())) {
                    TextView headingValue2 = new TextView(container2.getContext());
                    // As in the countdown tile, a missing or malformed heading colour falls back
                    // to a default.
                    headingValue2.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));
                    RelativeLayout.LayoutParams headingParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are raw pixels, not dp: 5 on three sides and 15 below the
                    // heading.
                    headingParams2.setMargins(5, 5, 5, 15);
                    headingValue2.setGravity("left".equals(widget.getHeadingJustification()) ? Gravity.LEFT : "right".equals(widget.getHeadingJustification()) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
                    headingValue2.setLayoutParams(headingParams2);
                    headingValue2.setId(R.id.homeScreenMessageHeaderId);
                    // Only a bold heading goes through Html.fromHtml. Otherwise the text is set as
                    // it is, so any markup shows literally.
                    if (widget.isHeadingIsBold()) {
                        headingValue2.setText(Html.fromHtml("<b>" + widget.getHeading() + "</b>"));
                    } else {
                        headingValue2.setText(widget.getHeading());
                    }
                    // A value of big selects the large standard text size; any other value, null
                    // included, selects the normal size.
                    if ("big".equals(widget.getHeadingFontSize())) {
                        headingValue2.setTextSize(TypedValue.COMPLEX_UNIT_PX, container2.getContext().getResources().getDimension(R.dimen.standard_text_large));
                    } else {
                        headingValue2.setTextSize(TypedValue.COMPLEX_UNIT_PX, container2.getContext().getResources().getDimension(R.dimen.standard_text));
                    }
                    container2.addView(headingValue2);
                }
                if (d_2.y(widget.getFooter())) {
                    TextView footerValue = new TextView(container2.getContext());
                    footerValue.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getFooterColor()));
                    // The footer is 80 px tall and aligned to the bottom of the tile.
                    RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80);
                    footerParams.setMargins(5, 5, 5, 5);
                    footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    footerValue.setGravity(Gravity.CENTER);
                    footerValue.setLayoutParams(footerParams);
                    footerValue.setId(R.id.homeScreenMessageFooterId);
                    if (widget.isFooterIsBold()) {
                        footerValue.setText(Html.fromHtml("<b>" + widget.getFooter() + "</b>"));
                    } else {
                        footerValue.setText(widget.getFooter());
                    }
                    if (d_2.y(widget.getFooterBgColor())) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so this colour has no default.
                        int iFooterColor = Color.parseColor(widget.getFooterBgColor());
                        footerValue.setBackground(new ColorDrawable(iFooterColor));
                        footerValue.setOnTouchListener(new PressColorListener(String.format("#%08X", new Object[]{Integer.valueOf(iFooterColor)}), 0));
                    }
                    footerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, container2.getContext().getResources().getDimension(R.dimen.standard_text));
                    // The widget's action is set before the listener is built from it. The message
                    // tile becomes clickable only when it has a footer.
                    widget.setAction(8);
                    container2.setOnClickListener(listener.createClickListener(widget));
                    container2.addView(footerValue);
                }
                boolean headingExists = d_2.y(widget.getHeading());
                boolean footerExists = d_2.y(widget.getFooter());
                // The content area fills whatever space is left. The BELOW and ABOVE rules are
                // added only when the heading or the footer view exists, because they refer to
                // those views' ids.
                RelativeLayout.LayoutParams scrollViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (headingExists) {
                    scrollViewLayoutParam.addRule(RelativeLayout.BELOW, R.id.homeScreenMessageHeaderId);
                }
                if (footerExists) {
                    scrollViewLayoutParam.addRule(RelativeLayout.ABOVE, R.id.homeScreenMessageFooterId);
                }
                scrollViewLayoutParam.setMargins(15, 5, 15, 5);
                LinearLayout scrollLayout = new LinearLayout(container2.getContext());
                scrollLayout.setGravity(Gravity.BOTTOM);
                scrollLayout.setOrientation(LinearLayout.VERTICAL);
                scrollLayout.setLayoutParams(scrollViewLayoutParam);
                // View.post queues the runnable on the view's message queue, so it runs later on
                // the UI thread instead of during createView.
                scrollLayout.post(new DispatchRunnable(23, this, scrollLayout));
                container2.addView(scrollLayout);
                // The background and press colour work as in the countdown tile, but use a flat
                // ColorDrawable and pass 0 instead of 1 as the listener's second argument.
                if (d_2.y(widget.getBgRGBA())) {
                    int iColor = ColorParser.parseColor(widget.getBgRGBA());
                    container2.setBackground(new ColorDrawable(iColor));
                    container2.setOnTouchListener(new PressColorListener(String.format("#%08X", new Object[]{Integer.valueOf(iColor)}), 0));
                }
                return container2;
        }
    }

    /**
     * The last argument becomes widgetType, which picks the tile that createView builds.
     */
    public CountdownWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int cols, ClickListenerFactory listener, int i) {
        super(grid, widget, conference, cols, listener);
        this.widgetType = i;
    }

    // Spoken description of the time remaining until the widget's start time
    public String buildCountdownText() {
        // Seconds from now until the start time; the value is negative once the start has passed.
        long diffInSeconds = widget.getUnixStart() - (System.currentTimeMillis() / 1000);
        // Each unit subtracts the larger units and is clamped at 0. With 90061 seconds left: days
        // 1, hours 25 - 24 = 1, minutes 1501 - (1440 + 60) = 1; seconds are not spoken. At -100
        // seconds, minutes comes out as -1 and is clamped to 0.
        long days = (long) ((int) Math.max(TimeUnit.SECONDS.toDays(diffInSeconds), 0));
        long hours = (long) ((int) Math.max(TimeUnit.SECONDS.toHours(diffInSeconds) - (TimeUnit.SECONDS.toDays(diffInSeconds) * 24), 0));
        long minutes = (long) ((int) Math.max(TimeUnit.SECONDS.toMinutes(diffInSeconds) - (TimeUnit.DAYS.toMinutes(TimeUnit.SECONDS.toDays(diffInSeconds)) + TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(diffInSeconds) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(diffInSeconds)))), 0));
        // Periods are removed from the heading. A missing heading is treated as empty.
        StringBuilder accessibleText = new StringBuilder(widget.getHeading() == null ? "" : widget.getHeading().replace(".", ""));
        // The result reads like "Launch 1 days 1 hours 1 minutes"; with no heading, the text
        // starts with a space.
        accessibleText.append(" ").append(days + " days").append(" ").append(hours + " hours").append(" ").append(minutes + " minutes");
        return accessibleText.toString();
    }

    public CountdownTextView createCountdownCell(RelativeLayout container, String detail, CountdownUnit countdown, long unixStart) {
        // Each cell owns a Handler bound to the creating thread's looper and posts its
        // DeferredAction at once, so the first tick runs on a later pass of that thread's loop
        // rather than inline.
        CountdownTextView timerView = new CountdownTextView(container.getContext());
        timerView.handler = new Handler();
        timerView.tickRunnable = new DeferredAction(timerView, unixStart, countdown, detail, 1);
        timerView.handler.post(timerView.tickRunnable);
        // The cell has a fixed width from the countdown_textview_width dimension. The spacer gives
        // equal side margins and equal top and bottom padding.
        LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams((int) container.getContext().getResources().getDimension(R.dimen.countdown_textview_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        int defaultMargin = (int) container.getContext().getResources().getDimension(R.dimen.spacer);
        int spacerHeight = defaultMargin;
        timerParams.setMargins(defaultMargin, 0, spacerHeight, 0);
        timerView.setLayoutParams(timerParams);
        timerView.setPadding(0, spacerHeight, 0, spacerHeight);
        // Sub-widget colours are used, with black text and a white background as the defaults.
        timerView.setTextColor(ColorParser.parseColorOrDefault(Color.BLACK, widget.getSubWidgetFgColor()));
        timerView.setBackground(new ColorDrawable(ColorParser.parseColorOrDefault(Color.WHITE, widget.getSubWidgetBgColor())));
        timerView.setGravity(Gravity.CENTER_HORIZONTAL);
        timerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The shared watcher is cast here, so textWatcher must already hold a SearchTextWatcher;
        // createView sets it before it creates any cell.
        timerView.addTextChangedListener((SearchTextWatcher) this.textWatcher);
        return timerView;
    }
}
