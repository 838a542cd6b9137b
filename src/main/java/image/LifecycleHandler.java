package image;

import android.graphics.Bitmap;

import imageload.ImageRequest;

public interface LifecycleHandler {
    /**
     * Receives a decoded bitmap together with the request it was loaded for.
     */
    void onBitmapLoaded(Bitmap bitmap, ImageRequest callback);
}
