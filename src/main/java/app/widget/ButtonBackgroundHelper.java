/*
 * Holds a MaterialButton's background settings and reaches into its RippleDrawable to find the
 * shape layers, so a new ShapeAppearanceModel can be pushed to every layer present.
 */
package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.shape.Shapeable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ButtonBackgroundHelper {
    public boolean checkable;
    public boolean enabled = true;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public final MaterialButton button;
    public MaterialShapeDrawable shapeDrawable;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public int strokeWidth;
    public boolean toggled = false;
    public boolean pressed = false;
    public RippleDrawable rippleDrawable;

    public ShapeAppearanceModel shapeAppearanceModel;

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Returns null with fewer than two layers; with more than two it takes layer 2, otherwise
     * layer 1, so three layers give index 2 and two give index 1.
     */
    public final Shapeable getRippleInnerLayer() {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (rippleDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) rippleDrawable.getDrawable(2);
        }
        return (Shapeable) rippleDrawable.getDrawable(1);
    }

    /**
     * Layer 0 must be an InsetDrawable wrapping a LayerDrawable; z true picks its layer 0 and
     * false its layer 1. Null when there is no ripple or it has no layers.
     */
    public final MaterialShapeDrawable getShapeLayer(boolean z) {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                .getDrawable(!z ? 1 : 0);
    }

    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        // The model is stored first so it is kept even when no ripple exists yet; each layer is
        // updated only if present, so a drawable lacking some layers is simply skipped.
        shapeAppearanceModel = shapeAppearance;

        if (getShapeLayer(false) != null) {
            getShapeLayer(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getShapeLayer(true) != null) {
            getShapeLayer(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getRippleInnerLayer() != null) {
            getRippleInnerLayer().setShapeAppearanceModel(shapeAppearance);
        }
    }
}
