/*
 * Turns touches on a slide image into annotation strokes for the current slide. Each event looks
 * up the holder for the activity's current slide index and maps the touch into image coordinates.
 * It then draws onto that holder's canvas and appends CoordsData records to the holder's list,
 * which redrawCanvas replays later. Mode 0 draws freehand segments or, in erase mode, removes
 * records that the movement crosses; any other mode draws rounded bars. The last and current
 * positions carry state between events, so a DOWN has to start each gesture before MOVE and UP.
 */
package app.slideshow;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.slides.SlideHolder;
import app.util.ChannelUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;

import java.util.ArrayList;

/**
 * Touch listener for drawing on a slide.
 * Mode 0 draws freehand lines, any other mode draws rounded rectangles.
 */
public final class SlideDrawTouchListener implements android.view.View.OnTouchListener
{
    public final int mode;

    public final SlideShowActivity activity;

    /**
     * Refreshed from the activity on every event, so drawing follows whichever slide is current at
     * that moment.
     */
    public SlideHolder slideHolder;

    /**
     * Start point of the segment or bar in image coordinates; set on DOWN, and advanced after each
     * pen MOVE.
     */
    public float lastX = 0;
    public float lastY = 0;

    /**
     * Latest mapped touch point, taken from the MOVE or UP being handled.
     */
    public float currentX = 0;
    public float currentY = 0;

    public Canvas canvas = null;

    public SlideDrawTouchListener(final SlideShowActivity activity, final int mode)
    {
        super();
        this.mode = mode;
        this.activity = activity;
        this.lastX = 0;
        this.lastY = 0;
        this.currentX = 0;
        this.currentY = 0;
        this.slideHolder = null;
        this.canvas = null;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        switch (mode)
        {
            case 0:
                return pen(v, event);
            default:
                return rect(v, event);
        }
    }

    /**
     * Draw using rectangle
     */
    private boolean rect(final View v, final MotionEvent event)
    {

        final SlideBaseActivity a = this.activity;

        // The pager must already have registered a holder for the current slide number.
        this.slideHolder = a.slideHolders.get(a.currentSlideIndex);

        this.canvas = slideHolder.canvas;

        final int eventAction = event.getAction();

        switch (eventAction)
        {

            case MotionEvent.ACTION_DOWN:
                final float[] downCoords = ChannelUtils.mapTouchToImage((ImageView) v, event);

                this.lastX = downCoords[0];
                this.lastY = downCoords[1];
                break;

            case MotionEvent.ACTION_MOVE:

                final float[] moveCoords = ChannelUtils.mapTouchToImage((ImageView) v, event);

                this.currentX = moveCoords[0];
                this.currentY = moveCoords[1];

                // Clearing and replaying the stored records first wipes the bar previewed on the
                // last MOVE, so only one bar shows during the drag.
                a.redrawCanvas(slideHolder.coords, slideHolder.canvas);

                // The bar spans from the down X to the current X, and 15 × coordsQuality above and
                // below lastY. Example: quality 2 and lastY 100 give top 70 and bottom 130.
                final RectF rect = new RectF(this.lastX, this.lastY - (a.coordsQuality * 15), this.currentX, this.lastY + (a.coordsQuality * 15));

                //sometimes the box is created backwards
                if (this.lastX > this.currentX)
                {
                    // Dragging leftwards, e.g. down at 300 and now at 120, swaps the sides so the
                    // bar covers 120 to 300.
                    rect.left = this.currentX;
                    rect.right = this.lastX;
                }

                // The corner radius stays 15 whatever the quality.
                canvas.drawRoundRect(rect, 15, 15, a.shapePaint);
                v.invalidate();
                // Only lastY moves, so the next frame centres the bar on the finger's latest
                // height while its left end stays at the down X.
                this.lastY = this.currentY;

                break;

            case MotionEvent.ACTION_UP:

                final float[] upCoords = ChannelUtils.mapTouchToImage((ImageView) v, event);

                this.currentX = upCoords[0];
                this.currentY = upCoords[1];

                // UP repeats the preview step one last time, so the final bar replaces the last
                // preview.
                a.redrawCanvas(slideHolder.coords, slideHolder.canvas);

                final RectF rectF = new RectF(this.lastX, this.lastY - (a.coordsQuality * 15), this.currentX, this.lastY + (a.coordsQuality * 15));

                //sometimes the box is created backwards
                if (this.lastX > this.currentX)
                {
                    rectF.left = this.currentX;
                    rectF.right = this.lastX;
                }

                canvas.drawRoundRect(rectF, 15, 15, a.shapePaint);
                v.invalidate();


                // Only UP stores a bar, using the swapped rectangle and both flags true. Pen
                // records use false/false while moving and false/true for the closing segment.
                this.slideHolder.coords.add(new CoordsData(
                        rectF.left,
                        rectF.top,
                        rectF.right,
                        rectF.bottom,
                        true,
                        true,
                        a.coordsQuality,
                        EventScribeApplication.getAccountDetails().getAppEventID(),
                        EventScribeApplication.getAccountDetails().getAppClientID(),
                        a.coordsOwnerId));

                break;
        }
        // Consuming every event, DOWN included, keeps MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * Draw using pen / 'freehand'
     */
    private boolean pen(final View v, final MotionEvent event)
    {

        final SlideBaseActivity a = this.activity;

        this.slideHolder = a.slideHolders.get(a.currentSlideIndex);

        this.canvas = slideHolder.canvas;

        final int eventAction = event.getAction();

        switch (eventAction)
        {


            case MotionEvent.ACTION_DOWN:

                final float[] downCoords = ChannelUtils.mapTouchToImage((ImageView) v, event);

                this.lastX = downCoords[0];
                this.lastY = downCoords[1];

                break;
            case MotionEvent.ACTION_MOVE:

                final float[] moveCoords = ChannelUtils.mapTouchToImage((ImageView) v, event);

                this.currentX = moveCoords[0];
                this.currentY = moveCoords[1];

                if (!a.eraseMode)
                {
                    // Each MOVE draws just the new segment from the previous point, without a full
                    // redraw.
                    canvas.drawLine(this.lastX, this.lastY, this.currentX, this.currentY, a.penPaint);

                    // One record is stored per MOVE, so a stroke is saved as a chain of short
                    // segments.
                    this.slideHolder.coords.add(new CoordsData(
                            this.lastX,
                            this.lastY,
                            this.currentX,
                            this.currentY,
                            false,
                            false,
                            a.coordsQuality,
                            EventScribeApplication.getAccountDetails().getAppEventID(),
                            EventScribeApplication.getAccountDetails().getAppClientID(),
                            a.coordsOwnerId));
                }
                else
                {

                    // Erase mode
                    final ArrayList<CoordsData> coords = this.slideHolder.coords;
                    // The eraser path is the segment from the previous point to the current one;
                    // any stored record crossing it is removed.
                    final float x1 = this.lastX;
                    final float y1 = this.lastY;

                    // Loop backwards so we can delete from the array
                    for (int i = coords.size() - 1; i >= 0; i--)
                    {

                        final CoordsData cd = coords.get(i);

                        if (cd.doesIntersect(this.currentX, this.currentY, x1, y1))
                        {
                            Log.d("Deleting", x1 + " " + y1);
                            coords.remove(i);
                            // The canvas is rebuilt from the remaining records after each removal.
                            a.redrawCanvas(slideHolder.coords, slideHolder.canvas);
                        }
                    }
                }

                v.invalidate();
                // Advancing the start point makes the next MOVE continue from here, in both
                // drawing and erasing.
                this.lastX = this.currentX;
                this.lastY = this.currentY;

                break;

            case MotionEvent.ACTION_UP:

                final float[] upCoords = ChannelUtils.mapTouchToImage((ImageView) v, event);

                this.currentX = upCoords[0];
                this.currentY = upCoords[1];

                // ACTION_UP draws and stores a closing segment, except in erase mode.
                if (a.eraseMode)
                {
                    // In erase mode UP ends the gesture without drawing or storing anything.
                    break;
                }
                canvas.drawLine(this.lastX, this.lastY, this.currentX, this.currentY, a.penPaint);
                v.invalidate();

                // The closing segment is stored with its second flag true, unlike the segments
                // stored during MOVE.
                this.slideHolder.coords.add(new CoordsData(
                        this.lastX,
                        this.lastY,
                        this.currentX,
                        currentY,
                        false,
                        true,
                        a.coordsQuality,
                        EventScribeApplication.getAccountDetails().getAppEventID(),
                        EventScribeApplication.getAccountDetails().getAppClientID(),
                        a.coordsOwnerId));
                break;

        }

        return true;
    }
}
