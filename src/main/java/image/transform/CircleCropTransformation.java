/*
 * Crops a bitmap to a centred circle whose diameter is its shorter side. It first draws an opaque
 * disc, then draws the source with SRC_IN so that only pixels over the disc survive.
 */
package image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class CircleCropTransformation implements ImageTransform {

  public final String id = CircleCropTransformation.class.getName();

  @Override
  public Bitmap transform(Bitmap source, BitmapPool pool) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    int size = Math.min(source.getWidth(), source.getHeight());

    // Example: a 200x100 source gives size=100 and r=50.
    float r = size / 2f;

    // Bitmaps without a known config, or RGB_565 ones, fall back to ARGB_8888 so the result keeps
    // an alpha channel for the corners.
    Bitmap.Config config =
        source.getConfig() != null && source.getConfig() != Bitmap.Config.RGB_565
            ? source.getConfig()
            : Bitmap.Config.ARGB_8888;
    Bitmap result = Bitmap.createBitmap(size, size, config);

    Canvas canvas = new Canvas(result);
    canvas.drawCircle(r, r, r, paint);
    // SRC_IN keeps source pixels only where the disc was drawn, so the corners stay transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // The offsets centre the source on the circle. For 200x100 the left edge is 50-100=-50 and the
    // top is 50-50=0, so the middle 100x100 area is kept.
    canvas.drawBitmap(source, r - source.getWidth() / 2f, r - source.getHeight() / 2f, paint);

    return result;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    // Any two instances compare equal, which matches the class-based hashCode below.
    return o instanceof CircleCropTransformation;
  }

  @Override
  public int hashCode() {
    return CircleCropTransformation.class.hashCode();
  }
}
