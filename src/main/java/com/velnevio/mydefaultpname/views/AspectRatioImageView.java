/*
 * The parent decides the width as usual, then only the measured height is replaced by that width
 * times aspectRatio, so the shape comes from aspectRatio rather than from the drawable.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as wide as its parent gives it and as tall as that width times aspectRatio
 * (height over width, set per photo by the feed's image binder); 0 leaves the usual measure.
 */
public class AspectRatioImageView extends AppCompatImageView {
    public float aspectRatio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0 or less keeps the height from super; otherwise the height spec is ignored.
        // Example: width 1080 at ratio 0.75 gives height 810.
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * aspectRatio));
        }
    }
}
