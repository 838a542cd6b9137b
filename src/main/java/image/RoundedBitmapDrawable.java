/*
 * Draws a bitmap stretched over the drawable's size, clipped to a rounded rectangle. The
 * constructor wraps the bitmap in a shader on an antialiased, filtered paint. onBoundsChange sets
 * the destination rectangle and points the shader matrix at it. draw fills a rounded rectangle
 * with that paint, so the bitmap shows only inside the rounded shape. Until bounds are set, the
 * destination rectangle is empty and nothing is drawn.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedBitmapDrawable extends Drawable {
    public final float cornerRadius;
    public final Paint paint;
    public final RectF srcRect;
    public final RectF dstRect = new RectF();
    public final BitmapShader shader;

    public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius) {
        this.cornerRadius = cornerRadius;

        // CLAMP repeats the edge pixels wherever the shader samples outside the bitmap.
        this.shader =
                new BitmapShader(
                        bitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);

        this.srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setShader(shader);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The destination always starts at 0,0 and takes only the width and height of the bounds,
        // not their left and top offsets.
        float topLeftX = 0;
        float topLeftY = 0;
        float bottomRightX = bounds.width();
        float bottomRightY = bounds.height();
        dstRect.set(topLeftX, topLeftY, bottomRightX, bottomRightY);

        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so the aspect ratio is not kept. For example, a
        // 200x100 bitmap in 50x50 bounds is scaled by 0.25 across and 0.5 down.
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        float radiusX = cornerRadius;
        float radiusY = cornerRadius;

        canvas.drawRoundRect(dstRect, radiusX, radiusY, paint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded corners stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
