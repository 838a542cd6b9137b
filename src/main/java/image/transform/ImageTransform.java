package image.transform;

import android.graphics.Bitmap;

import presenter.PresenterBatchTask;

/**
 * A transform turns a source bitmap into a new one; getId names it.
 */
public interface ImageTransform {
  Bitmap transform(Bitmap source, PresenterBatchTask pool);

  String getId();
}
