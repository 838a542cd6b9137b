/*
 * Contract for a bitmap transformation that also returns an identifying string.
 */
package image.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface ImageTransform {
  Bitmap transform(Bitmap source, BitmapPool pool);

  String getId();
}
