// Stand-in for Twitter Kit's zoomable image view (Twitter Kit is not served here; the obfuscated
// member names are kept as the app calls them): h the image matrix, b the pinch detector, o
// whether the parent may take over touches at an edge; b() the current zoom, a() zooms between
// two scales around a point, c() applies the matrix to the image.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class MultiTouchImageView extends ImageView {
    public final Matrix h = new Matrix();
    public final ScaleGestureDetector b;
    public boolean o = true;
    private final float[] values = new float[9];

    public MultiTouchImageView(Context context) {
        this(context, null);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // No touch event reaches b, and its listener does nothing, so a pinch never zooms in this
        // stub; Twitter Kit's view zooms the image on pinch.
        b = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener());
    }

    /** The current zoom (1 is the image's fitted size). */
    public float b() {
        h.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms from scale {@code from} to scale {@code to} around (x, y). */
    public void a(float from, float to, float x, float y) {
        if (from != 0f) {
            float factor = to / from;
            h.postScale(factor, factor, x, y);
        }
        c();
    }

    /** Shows the image through the current matrix. */
    public void c() {
        setImageMatrix(h);
        invalidate();
    }
}
