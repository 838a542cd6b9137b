/*
 * An immutable rectangle. The constructor takes left, right, top, bottom, not the usual left, top,
 * right, bottom order.
 */
package geometry;

/**
 * A touch region of the home image, in image coordinates: left and right edges, then top and
 * bottom edges (the order HomeActivity gives them). All zeros is a region nothing falls in.
 */
public final class HitRect {
    public final float left;
    public final float right;
    public final float top;
    public final float bottom;

    public HitRect(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /** Whether the point lies inside the region, edges included; an empty region holds nothing. */
    public boolean contains(float x, float y) {
        // Example: left 10, right 20, top 0, bottom 5 holds (10, 5) but not (20.1, 3). Swapped
        // edges, such as right below left, make the region empty rather than inverted.
        return right > left && bottom > top && x >= left && x <= right && y >= top && y <= bottom;
    }
}
