package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import app.conference.util.CornerShapeDrawable;
import app.conference.util.ShapeAppearance;
import app.conference.util.ShapeBackground;

/**
 * Keeps a MaterialButton's background settings and updates the shape layers inside its ripple
 * drawable.
 */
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
    public ShapeBackground shapeDrawable;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public int strokeWidth;
    public boolean toggled = false;
    public boolean pressed = false;
    public RippleDrawable rippleDrawable;

    public ShapeAppearance shapeAppearanceModel;

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearance shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * With three or more layers the inner shape is at index 2, otherwise at index 1. Returns null
     * with no ripple or only one layer.
     */
    public final CornerShapeDrawable getRippleInnerLayer() {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (rippleDrawable.getNumberOfLayers() > 2) {
            return (CornerShapeDrawable) rippleDrawable.getDrawable(2);
        }
        return (CornerShapeDrawable) rippleDrawable.getDrawable(1);
    }

    /**
     * Layer 0 is an InsetDrawable that wraps a LayerDrawable. z true picks index 0 of that
     * LayerDrawable, false picks index 1.
     */
    public final ShapeBackground getShapeLayer(boolean z) {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (ShapeBackground) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                .getDrawable(!z ? 1 : 0);
    }

    /**
     * The model is stored even when no ripple exists yet. Each layer present gets the same shape.
     */
    public final void updateShapeAppearance(ShapeAppearance shapeAppearance) {
        shapeAppearanceModel = shapeAppearance;

        if (getShapeLayer(false) != null) {
            getShapeLayer(false).setShapeAppearance(shapeAppearance);
        }
        if (getShapeLayer(true) != null) {
            getShapeLayer(true).setShapeAppearance(shapeAppearance);
        }
        if (getRippleInnerLayer() != null) {
            getRippleInnerLayer().setShapeAppearance(shapeAppearance);
        }
    }
}
