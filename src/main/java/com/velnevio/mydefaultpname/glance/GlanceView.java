/*
 * Draws a scrollable grid of events under a fixed header row and beside a fixed left column.
 * Columns come from days and rows from the keys in dayKeys, and each row's EventWrapper list in
 * eventsByDay is placed by start minute, duration and column. Touches go through a
 * GestureDetectorCompat with a GlanceGestureListener built on this view, and computeScroll copies
 * fling positions from the OverScroller into scrollOffset. onDraw clamps that offset before every
 * paint, stores each drawn event's rectangle in its wrapper's bounds and updates headerLabel.
 * Other classes jump to a column by stopping the scroller and setting scrollOffset.x.
 */
package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import interpolation.FlingInterpolator;

import com.velnevio.avacme.R;

import controllers.GlanceController;

import app.glance.DateHeader;
import app.glance.Event;
import app.glance.EventWrapper;

import app.slideshow.StyleableIds;

public class GlanceView extends View {
    public static final int DEFAULT_EVENT_INDEX = 0;

    /**
     * Values held by scrollDirection and flingDirection; NONE is what every reset in this code
     * writes back.
     */
    public enum Direction {
        NONE,
        LEFT,
        RIGHT,
        VERTICAL
    }

    /**
     * Fill used for an event whose getColor() returns 0.
     */
    public final int defaultEventColor;
    /**
     * Any value other than NONE marks a fling that computeScroll still tracks. It is cleared when
     * the scroller finishes or slows to minFlingVelocity.
     */
    public Direction flingDirection;
    public int verticalPadding;
    public int eventPadding;

    public float textScale;
    public int cornerRadius;
    /**
     * Pixel height of "00 PM" in the bold day paint. Twice this plus three vertical paddings gives
     * headerHeight.
     */
    public final float dayTextHeight;
    public final Calendar calendar;
    public List items;
    public boolean showTimes;
    public boolean showHours;
    public int timeColumnWidth;

    public String headerLabel;
    public GlanceController dataSource;

    public int rowHeight;
    public int rowCount;
    /**
     * Width of one column, recomputed at the start of every onDraw. It stays 0 until the first
     * draw, so a jump made earlier lands on x = 0.
     */
    public float dayWidth;
    public float headerHeight;
    /**
     * Number of columns that fill the width after the time column. It must not be 0, because
     * onDraw divides by it as an int.
     */
    public int visibleDayCount;
    public int eventInset;
    public int leftInset;

    /**
     * One DateHeader per column, left to right; an event's column is the index of its glanceStart
     * in this list.
     */
    public final ArrayList days;
    public int dayCount;
    /**
     * Maps a row key from dayKeys to that row's list of EventWrapper.
     */
    public final HashMap eventsByDay;
    public final LinkedHashMap pendingEvents;
    /**
     * Row keys. onDraw sorts a copy of them unless unsorted is set, and a key's position in that
     * copy is its row index.
     */
    public final LinkedHashSet dayKeys;
    public boolean unsorted;
    public final TextPaint timePaint;
    public final Paint dayPaint;
    public final float timeTextHeight;
    public final Paint headerPaint;
    public final Paint eventPaint;
    public final Paint backgroundPaint;
    public final Paint linePaint;
    public final TextPaint eventTextPaint;
    /**
     * Content offset in pixels, which onDraw keeps at or below 0 on both axes. Setting x = -i *
     * dayWidth therefore brings column i to the start of the grid.
     */
    public final PointF scrollOffset;
    public int minFlingVelocity;
    public int touchSlop;
    public final GestureDetectorCompat gestureHelper;
    public final OverScroller scroller;
    public final ArrayList eventViews;
    public ArrayList tempEvents;

    /**
     * Direction of the current drag; onTouchEvent clears it when a touch ends with no fling
     * running.
     */
    public Direction scrollDirection;

    public GlanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // Once the scroller stops, both directions are cleared so the next gesture starts from
        // NONE.
        if (this.scroller.isFinished()) {
            if (this.flingDirection != Direction.NONE) {
                this.flingDirection = Direction.NONE;
                this.scrollDirection = Direction.NONE;
            }
        } else {
            // A fling that has slowed below the minimum velocity ends here
            if (this.flingDirection != Direction.NONE && this.scroller.getCurrVelocity() <= ((float) this.minFlingVelocity)) {
                this.flingDirection = Direction.NONE;
                this.scrollDirection = Direction.NONE;
                return;
            }
            // computeScrollOffset advances the animation, and its position goes straight into
            // scrollOffset for onDraw to clamp. Posting another animation frame keeps this method
            // running until the fling ends.
            if (this.scroller.computeScrollOffset()) {
                this.scrollOffset.y = (float) this.scroller.getCurrY();
                this.scrollOffset.x = (float) this.scroller.getCurrX();
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The int division happens before the cast. A width of 1080, a time column of 100 and 3
        // visible columns give 980 / 3 = 326, and the remainder is dropped.
        this.dayWidth = (float) ((getWidth() - this.timeColumnWidth) / this.visibleDayCount);
        // For example, dayTextHeight 20 and verticalPadding 10 give 40 + 30 = 70.
        this.headerHeight = (this.dayTextHeight * 2.0f) + ((float) (this.verticalPadding * 3));
        // y may fall until the rows' total height ends at the view's bottom. The cap at 0 runs
        // second, so content shorter than the view stays pinned at y = 0.
        if (this.scrollOffset.y < ((float) getHeight()) - (((float) this.rowCount) * ((float) this.rowHeight)) - this.headerHeight) {
            this.scrollOffset.y = (((float) getHeight()) - (((float) this.rowCount) * ((float) this.rowHeight))) - this.headerHeight;
        }
        if (this.scrollOffset.y > 0.0f) {
            this.scrollOffset.y = 0.0f;
        }
        // The x limit lets the last column end at the right edge. Width 1080, 10 columns of 326,
        // time column 100 and leftInset 100 give 1080 - 3260 - 200 = -2380, so x stays in [-2380,
        // 0].
        if (this.scrollOffset.x < (((float) getWidth()) - (this.dayWidth * ((float) this.dayCount))) - ((float) this.timeColumnWidth) - ((float) this.leftInset)) {
            this.scrollOffset.x = ((((float) getWidth()) - (((float) this.dayCount) * this.dayWidth)) - ((float) this.timeColumnWidth)) - ((float) this.leftInset);
        }
        if (this.scrollOffset.x > 0.0f) {
            this.scrollOffset.x = 0.0f;
        }
        // Vertical separators between the visible day columns
        int firstLineDay = (int) (-Math.ceil((double) (this.scrollOffset.x / this.dayWidth)));
        // The first separator sits at the left edge of the first column still on screen. With x =
        // -700 and dayWidth 326, firstLineDay is -ceil(-2.15) = 2, so startAt is 652 - 700 + 200 =
        // 152. The loop then draws visibleDayCount + 1 lines.
        float startAt = (this.dayWidth * ((float) firstLineDay)) + this.scrollOffset.x + ((float) this.timeColumnWidth) + ((float) this.leftInset);
        int lineDay = firstLineDay + 1;
        while (lineDay <= firstLineDay + this.visibleDayCount + 1) {
            canvas.drawLine(startAt, this.headerHeight, startAt, (float) getHeight(), this.linePaint);
            lineDay++;
            startAt += this.dayWidth;
        }
        int firstDay = (int) (-Math.ceil((double) (this.scrollOffset.x / this.dayWidth)));
        float gridLeft = this.scrollOffset.x + ((float) this.timeColumnWidth);
        float totalGridHeight = ((float) getHeight()) - this.headerHeight;
        float rowInterval = (float) this.rowHeight;
        // Lines in the open range between headerHeight and the view height are rowHeight apart, so
        // at most floor(gridHeight / rowHeight) + 1 of them fit. The array holds that many times
        // visibleDayCount + 1, at four floats per line.
        float[] lines = new float[(((((int) (totalGridHeight / rowInterval)) + 1) * (this.visibleDayCount + 1)) * 4)];
        // Clears the bounds of every wrapper in eventViews so none keeps last frame's rectangle
        // before the event pass below assigns new ones.
        if (this.eventViews != null) {
            Iterator it = this.eventViews.iterator();
            while (it.hasNext()) {
                ((EventWrapper) it.next()).bounds = null;
            }
        }
        // Horizontal row lines, drawn once per visible day column
        int gridDay = firstDay + 1;
        // Each pass refills the array from index 0 with full-width lines from the time column to
        // the right edge, each 10 pixels below its row boundary, and then draws it.
        while (gridDay <= firstDay + this.visibleDayCount + 1) {
            int lineCount = 0;
            for (int row = 1; row < this.rowCount; row++) {
                float startY = this.scrollOffset.y + this.headerHeight + ((float) (this.rowHeight * row)) + 10.0f;
                if (startY > this.headerHeight && startY < ((float) getHeight())) {
                    lines[lineCount * 4] = (float) this.timeColumnWidth;
                    lines[(lineCount * 4) + 1] = startY;
                    lines[(lineCount * 4) + 2] = (float) getWidth();
                    lines[(lineCount * 4) + 3] = startY;
                    lineCount++;
                }
            }
            canvas.drawLines(lines, this.linePaint);
            gridDay++;
        }
        canvas.save();
        canvas.clipRect(((float) this.timeColumnWidth) + 0.0f, 0.0f, (float) getWidth(), this.headerHeight);
        canvas.restore();
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), this.headerHeight, this.backgroundPaint);
        // labelX is where column firstDay starts, using the same formula as the separators.
        float labelX = (((float) firstDay) * this.dayWidth) + gridLeft + ((float) this.leftInset);
        int day = firstDay;
        // Stops at the end of days, at a negative index, or once the next label would start past
        // the right edge.
        while (day < this.dayCount && day >= 0) {
            // Columns are walked left to right, so headerLabel ends as the startDay of the last
            // column starting left of the grid's center. If none qualifies, it keeps its value
            // from an earlier frame.
            if (labelX < ((float) (((getWidth() - this.timeColumnWidth) / 2) + this.timeColumnWidth))) {
                this.headerLabel = ((DateHeader) this.days.get(day)).startDay;
            }
            // Each column's startHour text is left-aligned, with its baseline verticalPadding
            // above the header's bottom.
            canvas.drawText(((DateHeader) this.days.get(day)).startHour, labelX, this.headerHeight - ((float) this.verticalPadding), this.dayPaint);
            labelX += this.dayWidth;
            if (labelX > ((float) getWidth())) {
                break;
            }
            day++;
        }
        if (this.headerLabel != null) {
            // headerPaint is center-aligned, so the label is centered on the grid's midpoint with
            // its baseline dayTextHeight + verticalPadding from the top.
            canvas.drawText(this.headerLabel, (float) (((getWidth() - this.timeColumnWidth) / 2) + this.timeColumnWidth), this.dayTextHeight + ((float) this.verticalPadding), this.headerPaint);
        }
        canvas.save();
        canvas.clipRect(0, 0, this.timeColumnWidth, getHeight());
        canvas.restore();
        // The left column is filled with background so anything drawn under it so far is hidden
        // behind the row labels.
        canvas.drawRect(0.0f, 0.0f, (float) this.timeColumnWidth, (float) getHeight(), this.backgroundPaint);
        // A copy is sorted, so dayKeys keeps its own insertion order.
        ArrayList<String> sortedKeyList = new ArrayList<>(this.dayKeys);
        if (!this.unsorted) {
            Collections.sort(sortedKeyList);
        }
        int hoursIndex = 0;
        Iterator keyIterator = sortedKeyList.iterator();
        while (keyIterator.hasNext()) {
            String time = (String) keyIterator.next();
            int nextHoursIndex = hoursIndex + 1;
            // For example, index 2 with headerHeight 70, y = -50 and rowHeight 100 gives rowTop =
            // 70 + 10 - 50 + 200 = 230.
            float rowTop = this.headerHeight + 10.0f + this.scrollOffset.y + ((float) (this.rowHeight * hoursIndex));
            // Rows outside the view are skipped along with their time label. The index still
            // advances, so rows below keep their places.
            if (rowTop < ((float) getHeight()) && rowTop >= (-this.headerHeight) - 10.0f) {
                List events = (List) this.eventsByDay.get(time);
                if (events != null && events.size() > 0) {
                    float startDayAt = this.scrollOffset.x + ((float) this.timeColumnWidth);
                    // startHourAt and bottomY shrink the box by eventInset at the top and twice
                    // that overall.
                    float startHourAt = ((float) this.eventInset) + rowTop;
                    for (int k = 0; k < events.size(); k++) {
                        float bottomY = (startHourAt + ((float) this.rowHeight)) - ((float) (this.eventInset * 2));
                        // Only the minute within the hour of the start time is used, as a fraction
                        // of dayWidth, so a start at :30 shifts the box half a column right.
                        // eventInset / 2 is int division.
                        float startMinutesAt = startDayAt + ((float) (this.eventInset / 2)) + ((((float) (TimeUnit.MILLISECONDS.toMinutes(((EventWrapper) events.get(k)).event.startTime.getTimeInMillis()) % 60)) / 60.0f) * this.dayWidth);
                        // The column comes from the index of glanceStart in days. A glanceStart
                        // missing from days gives index -1 and lands one column left of the first.
                        float startX = ((float) this.leftInset) + startMinutesAt + (((float) this.days.indexOf(((EventWrapper) events.get(k)).event.glanceStart)) * this.dayWidth);
                        // One hour of duration spans one dayWidth, minus eventInset. For example,
                        // 90 minutes at dayWidth 326 ends 489 - 2 = 487 pixels after startX.
                        float endMinutesAt = ((((float) (((EventWrapper) events.get(k)).event.endTime.getTimeInMillis() - ((EventWrapper) events.get(k)).event.startTime.getTimeInMillis())) / ((float) TimeUnit.HOURS.toMillis(1))) * this.dayWidth) + startX - ((float) this.eventInset);
                        // A box that is empty or reversed, or lies fully right, below, left of the
                        // time column or above the header, is skipped and gets null bounds.
                        if (startX >= endMinutesAt || startX >= ((float) getWidth()) || startHourAt >= ((float) getHeight()) || endMinutesAt <= ((float) this.timeColumnWidth) || bottomY <= this.headerHeight) {
                            ((EventWrapper) events.get(k)).bounds = null;
                        } else {
                            ((EventWrapper) events.get(k)).bounds = new RectF(startX, startHourAt, endMinutesAt, bottomY);
                            // A color of 0 falls back to defaultEventColor.
                            int fillColor = ((EventWrapper) events.get(k)).event.getColor() == 0 ? this.defaultEventColor : ((EventWrapper) events.get(k)).event.getColor();
                            this.eventPaint.setColor(fillColor);
                            canvas.save();
                            // The clip keeps the box out of the time column and header and inside
                            // the view, so a partly scrolled event is cut at those edges.
                            canvas.clipRect(((float) this.timeColumnWidth) + 0.0f, Math.max(startHourAt, this.headerHeight), endMinutesAt, Math.min(bottomY, (float) getHeight()));
                            canvas.drawRoundRect(((EventWrapper) events.get(k)).bounds, (float) this.cornerRadius, (float) this.cornerRadius, this.eventPaint);
                            // The outline uses the same shared paint, so its style is set back to
                            // FILL before the next event is filled.
                            if (((EventWrapper) events.get(k)).event.highlighted) {
                                this.eventPaint.setStyle(Paint.Style.STROKE);
                                this.eventPaint.setColor(-256);
                                canvas.drawRoundRect(((EventWrapper) events.get(k)).bounds, (float) this.cornerRadius, (float) this.cornerRadius, this.eventPaint);
                                this.eventPaint.setStyle(Paint.Style.FILL);
                            }
                            Event item = ((EventWrapper) events.get(k)).event;
                            RectF layoutBounds = ((EventWrapper) events.get(k)).bounds;
                            int orientation = this.eventPadding;
                            // Text is laid out only when the box is at least twice eventPadding in
                            // both width and height.
                            if (!(layoutBounds.right - layoutBounds.left - ((float) (orientation * 2)) < 0.0f) && !(layoutBounds.bottom - layoutBounds.top - ((float) (orientation * 2)) < 0.0f)) {
                                SpannableStringBuilder text = new SpannableStringBuilder();
                                if (item.name != null) {
                                    // name is parsed as HTML, so its markup is rendered rather
                                    // than shown literally.
                                    text.append(Html.fromHtml(item.name));
                                }
                                this.eventTextPaint.setColor(item.getTextColor());
                                StaticLayout staticLayout = new StaticLayout(text, this.eventTextPaint, (int) ((layoutBounds.right - startX) - ((float) (orientation * 2))), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                                // Average line height of the text laid out at the box's inner
                                // width; right - startX equals the box width because left is
                                // startX.
                                int lineHeight = staticLayout.getHeight() / staticLayout.getLineCount();
                                int availableHeight = (int) ((layoutBounds.bottom - startHourAt) - ((float) (orientation * 2)));
                                int availableWidth = (int) ((layoutBounds.right - startX) - ((float) (orientation * 2)));
                                // Text is drawn only if at least one line fits, so maxLines starts
                                // at 1 or more.
                                if (availableHeight >= lineHeight) {
                                    // Shrink the allowed line count until the ellipsized text fits the box
                                    int maxLines = availableHeight / lineHeight;
                                    // For example, availableHeight 80 and lineHeight 30 give
                                    // maxLines 2. The text is ellipsized to twice availableWidth
                                    // and laid out again. If its height fits it is drawn at the
                                    // padded corner; otherwise the loop tries one line fewer.
                                    while (true) {
                                        StaticLayout textLayout = new StaticLayout(TextUtils.ellipsize(text, this.eventTextPaint, (float) (availableWidth * maxLines), TextUtils.TruncateAt.END), this.eventTextPaint, (int) ((layoutBounds.right - startX) - ((float) (orientation * 2))), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                                        if (textLayout.getHeight() <= availableHeight) {
                                            canvas.save();
                                            canvas.translate(startX + ((float) orientation), startHourAt + ((float) orientation));
                                            textLayout.draw(canvas);
                                            canvas.restore();
                                            break;
                                        }
                                        maxLines--;
                                    }
                                }
                            }
                            // Undoes the clip set for this event.
                            canvas.restore();
                        }
                    }
                }
                canvas.save();
                canvas.clipRect(0, 0, this.timeColumnWidth, getHeight());
                canvas.restore();
                // The row key is ellipsized to twice the time column width as measured with
                // eventTextPaint. It is then wrapped at the column width with timePaint and drawn
                // with its top at rowTop.
                StaticLayout timeLayout = new StaticLayout(TextUtils.ellipsize(time, this.eventTextPaint, (float) (this.timeColumnWidth * 2), TextUtils.TruncateAt.END), this.timePaint, this.timeColumnWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
                canvas.save();
                canvas.translate(0.0f, rowTop);
                timeLayout.draw(canvas);
                canvas.restore();
            }
            hoursIndex = nextHoursIndex;
        }
        canvas.save();
        canvas.clipRect(0.0f, 0.0f, (float) this.timeColumnWidth, this.headerHeight);
        canvas.restore();
        // Repaints the top-left corner where header and time column meet, hiding labels and lines
        // that scrolled under it.
        canvas.drawRect(0.0f, 0.0f, (float) this.timeColumnWidth, this.headerHeight, this.backgroundPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, and its result is what this method
        // returns.
        boolean result = this.gestureHelper.onTouchEvent(event);
        // When a touch ends with action 1 and no fling is running, the drag direction is cleared
        // so the next gesture starts from NONE. During a fling it is left for computeScroll to
        // clear.
        if (event.getAction() == 1 && this.flingDirection == Direction.NONE) {
            if (this.scrollDirection == Direction.RIGHT || this.scrollDirection == Direction.LEFT) {
                this.flingDirection = Direction.NONE;
                this.scrollDirection = Direction.NONE;
            }
            this.scrollDirection = Direction.NONE;
        }
        return result;
    }

    /**
     * Sets defaults, reads overrides from the styled attributes in StyleableIds.attrIds, then
     * builds the gesture handling, scroller and paints from the results. The two-argument
     * constructor delegates here with a style of 0.
     */
    public GlanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dayKeys = new LinkedHashSet();
        this.rowCount = 0;
        this.days = new ArrayList(10);
        this.dayCount = 0;
        this.eventsByDay = new HashMap();
        this.pendingEvents = new LinkedHashMap(10);
        this.calendar = Calendar.getInstance();
        this.scrollDirection = Direction.NONE;
        this.unsorted = false;
        this.scrollOffset = new PointF(0.0f, 0.0f);
        this.eventViews = new ArrayList();
        this.tempEvents = null;
        this.flingDirection = Direction.NONE;
        this.defaultEventColor = Color.parseColor("#9fc6e7");
        this.minFlingVelocity = 0;
        this.touchSlop = 0;
        this.verticalPadding = 10;
        this.eventPadding = 8;
        this.textScale = 1.0f;
        this.cornerRadius = 0;
        this.showTimes = true;
        this.showHours = true;
        this.timeColumnWidth = 100;
        this.rowHeight = 100;
        this.visibleDayCount = 3;
        int defaultLineColor = Color.rgb(230, 230, 230);
        this.eventInset = 2;
        this.leftInset = 100;
        GlanceGestureListener gestureListener = new GlanceGestureListener(this);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.attrIds, 0, 0);
        int timeTextSize;
        int color;
        int background;
        int hour;
        int eventTextSize;
        int eventColor;
        try {
            timeTextSize = a.getDimensionPixelSize(17, (int) TypedValue.applyDimension(2, 12.0f, context.getResources().getDisplayMetrics()));
            a.getDimensionPixelSize(6, 10);
            a.getDimensionPixelSize(1, 10);
            color = a.getColor(7, ViewCompat.MEASURED_STATE_MASK);
            this.visibleDayCount = a.getInteger(13, 3);
            this.verticalPadding = a.getDimensionPixelSize(9, 10);
            background = a.getColor(8, -1);
            hour = a.getColor(15, defaultLineColor);
            this.eventInset = a.getDimensionPixelSize(16, 2);
            eventTextSize = a.getDimensionPixelSize(5, (int) TypedValue.applyDimension(2, 12.0f, context.getResources().getDisplayMetrics()));
            eventColor = a.getColor(4, ViewCompat.MEASURED_STATE_MASK);
            this.eventPadding = a.getDimensionPixelSize(3, 8);
            a.getDimensionPixelSize(14, 0);
            this.textScale = a.getFloat(19, 1.0f);
            this.cornerRadius = a.getDimensionPixelSize(2, 0);
            this.showTimes = a.getBoolean(10, true);
            this.showHours = a.getBoolean(18, true);
            this.timeColumnWidth = a.getDimensionPixelSize(11, 100);
            this.rowHeight = a.getDimensionPixelSize(0, 100);
            this.leftInset = a.getDimensionPixelSize(12, 100);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Region.Op op = Region.Op.REPLACE;
        } else {
            Region.Op op2 = Region.Op.INTERSECT;
        }
        this.gestureHelper = new GestureDetectorCompat(context, gestureListener);
        // Flings run through an OverScroller with FlingInterpolator. The system's minimum fling
        // velocity, read next, is the speed at which computeScroll ends a fling.
        this.scroller = new OverScroller(context, new FlingInterpolator(0));
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.timePaint = new TextPaint(1);
        this.timePaint.setTextSize((float) timeTextSize);
        this.timePaint.setColor(color);
        Rect bounds = new Rect();
        // "00 PM" is measured only to get a text height, and the same Rect is reused for the day
        // paint below.
        this.timePaint.getTextBounds("00 PM", 0, 5, bounds);
        this.timeTextHeight = (float) bounds.height();
        this.dayPaint = new Paint(1);
        this.dayPaint.setColor(color);
        this.dayPaint.setTextAlign(Paint.Align.LEFT);
        this.dayPaint.setTextSize((float) timeTextSize);
        this.dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.dayPaint.getTextBounds("00 PM", 0, 5, bounds);
        this.dayTextHeight = (float) bounds.height();
        this.headerPaint = new Paint(1);
        this.headerPaint.setColor(color);
        this.headerPaint.setTextAlign(Paint.Align.CENTER);
        this.headerPaint.setTextSize((float) timeTextSize);
        this.headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(background);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        // Grid lines are drawn as thick as eventInset.
        this.linePaint.setStrokeWidth((float) this.eventInset);
        this.linePaint.setColor(hour);
        this.eventPaint = new Paint();
        this.eventPaint.setColor(Color.rgb(174, 208, 238));
        this.eventPaint.setStrokeWidth(getResources().getDimension(R.dimen.glance_stroke_width));
        this.eventTextPaint = new TextPaint(65);
        this.eventTextPaint.setStyle(Paint.Style.FILL);
        this.eventTextPaint.setColor(eventColor);
        this.eventTextPaint.setTextSize((float) eventTextSize);
    }
}
