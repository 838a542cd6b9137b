/*
 * Value holder for the four corner treatments of a shape, plus a shared zero-size corner.
 */
package app.widget;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;

/**
 * Holds the four corner values of a shape. Instances are immutable.
 */

public final class ButtonCornerSizes {
    /**
     * Single shared AbsoluteCornerSize of 0.0F, usable wherever a square corner is needed.
     */
    public static final AbsoluteCornerSize zeroCornerSize = new AbsoluteCornerSize(0.0F);
    public final CornerTreatment bottomLeftCorner;
    public final CornerTreatment bottomRightCorner;
    public final CornerTreatment topLeftCorner;
    public final CornerTreatment topRightCorner;

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right, which differs from the field
     * declaration order.
     */
    public ButtonCornerSizes(
            CornerTreatment topLeftCorner,
            CornerTreatment topRightCorner,
            CornerTreatment bottomLeftCorner,
            CornerTreatment bottomRightCorner
    ) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;

    }
}
