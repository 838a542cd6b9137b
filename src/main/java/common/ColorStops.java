/*
 * Holds parallel arrays of gradient colours and their positions, built from lists or from two or
 * three colours; final fixes only the array references, and the contents stay writable.
 */
package common;

import java.util.List;

/**
 * The colours of a gradient and where each sits along it (0 to 1). With only start, optional
 * center and end colours, the offsets are null and the colours are spread evenly.
 */
public final class ColorStops {
    public final int[] colors;
    public final float[] offsets;

    /**
     * Unboxes the lists pair by pair: offsetList must be at least as long as colorList, and a null
     * in either throws on unboxing.
     */
    public ColorStops(List<Integer> colorList, List<Float> offsetList) {
        int size = colorList.size();
        colors = new int[size];
        offsets = new float[size];
        for (int i = 0; i < size; i++) {
            colors[i] = colorList.get(i);
            offsets[i] = offsetList.get(i);
        }
    }

    public ColorStops(int startColor, int endColor) {
        colors = new int[] {startColor, endColor};
        offsets = new float[] {0.0f, 1.0f};
    }

    /**
     * With three colours the centre sits at the midpoint, 0.5.
     */
    public ColorStops(int startColor, int centerColor, int endColor) {
        colors = new int[] {startColor, centerColor, endColor};
        offsets = new float[] {0.0f, 0.5f, 1.0f};
    }
}
