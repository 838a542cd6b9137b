/*
 * Callback contract that applies something to a given ImageView through bind.
 */
package banner;

import android.widget.ImageView;

public interface ImageViewBinder {
    void bind(ImageView imageView);
}
