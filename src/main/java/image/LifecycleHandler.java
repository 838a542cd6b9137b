/*
 * Callback interface that receives a loaded bitmap together with its image-aware target.
 */
package image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface LifecycleHandler {
    void onBitmapLoaded(Bitmap bitmap, ImageAware callback);
}
