/*
 * The mode field, set by the constructor used, decides both get and set. Mode 0 keeps an
 * AnimationCallback in target and maps a 0 to 1 label value onto the alpha of the text color. Any
 * other mode keeps one reusable Matrix and copies an ImageView's image matrix in and out.
 */
package app.fab.animation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ui.animation.AnimUtils;

/** Property animating either the label opacity of an Extended FAB or the image matrix of an ImageView. */
public final class FabAnimationProperty extends Property {
    public final int mode;

    public FabAnimationProperty(AnimationCallback callback) {
        super(Float.class, "LABEL_OPACITY_PROPERTY");
        mode = 0;
        this.target = callback;
    }

    public FabAnimationProperty() {
        super(Matrix.class, "imageMatrixProperty");
        mode = 1;
        this.target = new Matrix();
    }

    /**
     * Assigned by both constructors; its type depends on mode.
     */
    public final Object target;

    @Override public Object get(Object object) {
        switch (mode) {
            case 0: {
                ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) object;
                AnimationCallback callback = ((AnimationCallback) target);
                // showingAlpha is the alpha of the color list T for the current drawable state,
                // falling back to fab2's default color; an alpha of 204 gives 0.8.
                float showingAlpha =
                        Color.alpha(extendedFab.T.getColorForState(extendedFab.getDrawableState(),
                                callback.fab2.T.getDefaultColor())) / 255.0f;
                // Dividing the current text alpha by showingAlpha gives the label fraction; a text
                // alpha of 102 against 0.8 gives 102 / 255 / 0.8 = 0.5.
                float labelAlpha =
                        Color.alpha(extendedFab.getCurrentTextColor()) / 255.0f / showingAlpha;
                return AnimUtils.lerp(0.0f, 1.0f, labelAlpha);
            }
            default: {
                ImageView view = ((ImageView) object);
                Matrix vM = ((Matrix) target);
                // Copies into the one cached Matrix, so every get returns the same object with new
                // contents.
                vM.set(view.getImageMatrix());
                return vM;
            }
        }
    }

    @Override public void set(Object object, Object value) {
        switch (mode) {
            case 0: {
                ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) object;
                float labelAlpha = (Float) value;
                AnimationCallback callback = ((AnimationCallback) target);
                int currentColor =
                        extendedFab.T.getColorForState(extendedFab.getDrawableState(),
                                callback.fab2.T.getDefaultColor());
                float showingAlpha = Color.alpha(currentColor) / 255.0f;
                float newAlpha = AnimUtils.lerp(0.0f, showingAlpha, labelAlpha);
                // Keeps the RGB of the state color and replaces only its alpha with 255 times
                // newAlpha, truncated to an int.
                int newColor =
                        Color.argb((int) (255.0f * newAlpha), Color.red(currentColor),
                                Color.green(currentColor), Color.blue(currentColor));
                ColorStateList newColors = ColorStateList.valueOf(newColor);
                // Only an exact 1.0 hands back the full list T; any other value sets a
                // single-color list that is the same in every view state.
                if (labelAlpha == 1.0f) {
                    // Restore the original text colors once fully opaque
                    extendedFab.i(extendedFab.T);
                } else {
                    // Apply the faded color to update the appearance
                    extendedFab.i(newColors);
                }
                break;
            }
            // Any non-zero mode writes the animated Matrix straight to the view.
            default:
                ((ImageView) object).setImageMatrix((Matrix) value);
                break;
        }
    }
}
