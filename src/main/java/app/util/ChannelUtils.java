/*
 * Helpers for slide annotation. One maps a touch into the shown image's own pixel space by
 * inverting the view's image matrix. The other replays saved annotation records onto a canvas,
 * rescaling each one from the quality it was recorded at. The shared strokeScale sets the pen
 * width of drawn lines, so it must hold the wanted value before drawCoords runs.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.coords.CoordsData;

import java.util.List;

/**
 * Slide annotation helpers: touch points in image coordinates, and saved annotations drawn back
 * onto a canvas.
 */
public final class ChannelUtils {

    /** Pen width per quality step: the slide screen's pen paint sets it (3 by default, 1 for the pencil). */
    public static int strokeScale = 3;

    private ChannelUtils() { }

    /**
     * Maps a touch on the image view into the coordinates of the image it shows, undoing the
     * view's image matrix (scale and translation). Returns {x, y}.
     */
    public static float[] mapTouchToImage(ImageView view, MotionEvent event) {
        final float[] point = new float[] {event.getX(), event.getY()};
        final Matrix inverse = new Matrix();
        // If the matrix can't be inverted, inverse stays the identity and the raw view coordinates
        // come back unchanged.
        view.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Draws saved annotations onto the canvas: highlights as translucent yellow rounded boxes,
     * pen segments as lines in their colour. Coordinates recorded at one quality are scaled to the
     * given quality, so strokes made on the normal image land in place on the high-quality one.
     */
    public static void drawCoords(Canvas canvas, List<CoordsData> coords, int quality) {
        if (coords == null) {
            return;
        }
        final Paint shape = new Paint();
        // Alpha 60 of 255 keeps the yellow highlight see-through over the slide.
        shape.setARGB(60, 255, 255, 0);
        shape.setStyle(Paint.Style.FILL);
        shape.setStrokeWidth(quality * 2);
        final Paint pen = new Paint();
        pen.setStyle(Paint.Style.FILL);
        // For example, strokeScale 3 at quality 2 draws 6-pixel lines.
        pen.setStrokeWidth(strokeScale * quality);
        for (CoordsData c : coords) {
            // A stroke drawn at quality 1 and rendered at quality 2 gets scale 2, so a point at
            // (100, 50) lands at (200, 100). A record quality of zero or less leaves the
            // coordinates unscaled.
            final float scale = c.quality > 0 ? (float) quality / c.quality : 1f;
            if (c.isHighlight) {
                canvas.drawRoundRect(new RectF(c.downx * scale, c.downy * scale,
                        c.upx * scale, c.upy * scale), 15, 15, shape);
            } else {
                int color = Color.BLACK;
                try {
                    if (c.getColor() != null) {
                        color = Color.parseColor(c.getColor());
                    }
                } catch (IllegalArgumentException e) {
                    // an unreadable colour keeps black
                }
                pen.setColor(color);
                canvas.drawLine(c.downx * scale, c.downy * scale, c.upx * scale, c.upy * scale, pen);
            }
        }
    }
}
