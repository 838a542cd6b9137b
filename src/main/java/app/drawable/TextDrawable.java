/*
 * Draws one line of text centred over a filled rectangle shape, with size, text, typeface and font
 * size taken from a TextDrawableBuilder. ShapeDrawable paints the gray rectangle, then draw
 * overlays white text; a negative width, height or font size, as defaultBuilder sets, means derive
 * it from the bounds at draw time.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import app.graphics.TextDrawableBuilder;

public final class TextDrawable extends ShapeDrawable {

    public final String text;
    public final Paint textPaint;

    public final int width;
    public final int height;
    public final int fontSize;

    public TextDrawable(TextDrawableBuilder builder) {
        // The builder's shape must be a RectShape or this cast throws ClassCastException.
        super((RectShape) builder.shape);

        height = builder.height;
        width = builder.width;
        text = (String) builder.text;
        fontSize = builder.fontSize;

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(false);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(0);

        // Configured but never used when drawing
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color
                .rgb(
                        (int) (Color.red(Color.GRAY) * 0.9f),
                        (int) (Color.green(Color.GRAY) * 0.9f),
                        (int) (Color.blue(Color.GRAY) * 0.9f)));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);

        // Colours only the background shape; the text stays white through textPaint.
        getPaint().setColor(Color.GRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Saving and restoring to the returned count undoes the translate, so the caller's canvas
        // state is unchanged after drawing.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        int width = this.width < 0 ? bounds.width() : this.width;
        int height = this.height < 0 ? bounds.height() : this.height;
        // Example: bounds 100 by 60 with fontSize -1 give min(100, 60) / 2 = 30.
        int fontSize = this.fontSize < 0 ? (Math.min(width, height) / 2)
                : this.fontSize;
        textPaint.setTextSize(fontSize);

        // Integer division happens before widening to float, so a width of 101 gives 50.0.
        float areaCenterX = width / 2;
        float areaCenterY = height / 2;
        // ascent is negative, so this is the offset from baseline to the middle of the glyph box;
        // with ascent -30 and descent 8 it is -11, and a height of 60 puts the baseline at 30 + 11
        // = 41.
        float textWidthCenter = (textPaint.descent() + textPaint.ascent()) / 2;
        float textVerticalCenter = areaCenterY - textWidthCenter;
        canvas.drawText(text, areaCenterX, textVerticalCenter, textPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint changes; the background shape keeps its own alpha.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // With defaultBuilder this is -1, which Android reads as no intrinsic width, so the
        // drawable takes the size of its bounds.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static TextDrawableBuilder defaultBuilder() {
        TextDrawableBuilder builder = new TextDrawableBuilder();
        builder.text = "";
        builder.width = -1;
        builder.height = -1;
        builder.shape = new RectShape();
        builder.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        builder.fontSize = -1;
        return builder;
    }
}
