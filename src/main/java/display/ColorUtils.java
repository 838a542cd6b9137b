/*
 * A single static mapping with a private constructor, so the class is never instantiated.
 */
package display;

import android.widget.ImageView;

/**
 * Maps the fit mode the event data gives an image (the content-mode numbering the server shares
 * with the other platforms) to the scale type that shows it the same way.
 */
public final class ColorUtils {

    private ColorUtils() { }

    /**
     * 0 stretches to fill, 1 fits whole keeping the aspect ratio, 2 fills keeping the aspect ratio
     * (cropping), 3 redraws to fill, 4 centres at natural size; anything else fits whole.
     */
    public static ImageView.ScaleType toScaleType(int fitMode) {
        switch (fitMode) {
            case 0:
            // Modes 0 and 3 both map to FIT_XY; case 1 shares the default, so an unknown mode such
            // as 7 is shown like mode 1.
            case 3:
                return ImageView.ScaleType.FIT_XY;
            case 2:
                return ImageView.ScaleType.CENTER_CROP;
            case 4:
                return ImageView.ScaleType.CENTER;
            case 1:
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }
}
