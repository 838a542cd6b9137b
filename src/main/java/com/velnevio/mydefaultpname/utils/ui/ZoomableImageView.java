/*
 * Keeps the picture's whole placement in one Matrix, drawn with scale type MATRIX, so panning and
 * zooming mean editing zoomMatrix and saveScale. onMeasure fits and centres the drawable once per
 * new view size while unzoomed, and records origWidth and origHeight. fixTranslation then uses
 * those sizes and saveScale to clamp the matrix's translation. Any handler that changes the zoom
 * must update saveScale along with the matrix, because the clamp computes the content size from
 * saveScale, not from the matrix's own scale.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.ScaleGestureDispatcher;

/**
 * An image view that pans and pinch-zooms its picture through an image matrix (the map screen).
 * The touch listener that drives the pan is set from outside once the image has loaded; the pinch
 * goes to a ScaleGestureDispatcher of type GESTURE_ZOOM_IMAGE_VIEW. mode is 0 (none), 1 (drag)
 * or 2 (zoom).
 */
public class ZoomableImageView extends AppCompatImageView {
    public int mode = 0;
    /** The down position of the current touch, for telling a tap from a drag. */
    public PointF startPoint = new PointF();
    /** The last position of a drag; each move applies only the delta from it. */
    public PointF lastTouch = new PointF();
    public PointF midPoint = new PointF();
    public float minScale = 1f;
    public float maxScale = 3f;
    /** The current zoom, relative to the picture fitted into the view. */
    public float saveScale = 1f;
    public Matrix zoomMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused on every call so clamping allocates nothing.
     */
    public float[] m = new float[9];
    public int viewWidth;
    public int viewHeight;
    /** The fitted picture's size at zoom 1. */
    public float origWidth;
    public float origHeight;
    /**
     * The size the picture was last fitted for; onMeasure refits only when the measured size
     * differs from it.
     */
    public int oldMeasuredWidth;
    public int oldMeasuredHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        super(context);
        setup(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public void setup(Context context) {
        super.setClickable(true);
        // Pinch events go to a ScaleGestureDispatcher that holds this view; the GestureDetector
        // gets a listener with no overrides, so on its own it reacts to nothing.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDispatcher(ScaleGestureDispatcher.GESTURE_ZOOM_IMAGE_VIEW, this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        zoomMatrix = new Matrix();
        m = new float[9];
        // ImageView copies the matrix it is given, so later edits to zoomMatrix show only after
        // setImageMatrix is called again.
        setImageMatrix(zoomMatrix);
        setScaleType(ScaleType.MATRIX);
    }

    /** Pulls the translation back so the zoomed picture never leaves a gap at a view edge. */
    public void fixTranslation() {
        // Reads the current translation out of the matrix and shifts each axis by what
        // getFixTranslation reports; it changes zoomMatrix only, not what the view draws until the
        // matrix is set again.
        zoomMatrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];
        float fixTransX = getFixTranslation(transX, viewWidth, origWidth * saveScale);
        float fixTransY = getFixTranslation(transY, viewHeight, origHeight * saveScale);
        if (fixTransX != 0 || fixTransY != 0) {
            zoomMatrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Returns the shift that brings trans into its allowed range, or 0 if it is already inside.
     * Smaller content may sit anywhere fully inside the view; larger content must cover the view.
     * Example: view 1000 and content 1500 give the range -500 to 0, so trans 100 returns -100 and
     * trans -700 returns 200.
     */
    private static float getFixTranslation(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    /** Fits and centres the picture whenever the view's size changes, at zoom 1. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Nothing is redone when the size is unchanged, or while a dimension is still 0, which
        // would give a fit scale of 0.
        if ((oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight) || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        oldMeasuredWidth = viewWidth;
        oldMeasuredHeight = viewHeight;
        // The fit runs only while unzoomed; at any other saveScale the user's zoom is kept and
        // only clamped to the new size.
        if (saveScale == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                // Clearing the remembered size lets a later measure retry the fit once a drawable
                // with a real size has been set.
                oldMeasuredWidth = 0;
                oldMeasuredHeight = 0;
                return;
            }
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            // The smaller ratio makes the whole picture fit: a 2000 by 1000 picture in a 1000 by
            // 1000 view gives min(0.5, 1) = 0.5, so it is drawn 1000 by 500 with 500 pixels of
            // spare height.
            float scale = Math.min((float) viewWidth / (float) bmWidth, (float) viewHeight / (float) bmHeight);
            zoomMatrix.setScale(scale, scale);
            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            // Half the spare space on each side centres the picture; in the example it moves down
            // 250.
            zoomMatrix.postTranslate(redundantXSpace / 2, redundantYSpace / 2);
            // The view size minus the spare space is the fitted size, 1000 by 500 in the example;
            // the clamp multiplies these by saveScale.
            origWidth = viewWidth - redundantXSpace;
            origHeight = viewHeight - redundantYSpace;
            setImageMatrix(zoomMatrix);
        }
        fixTranslation();
    }
}
