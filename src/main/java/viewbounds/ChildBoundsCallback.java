/*
 * childAt returns the child at an index, and the four edge methods return positions along a single
 * axis that each implementation defines.
 */
package viewbounds;

import android.view.View;

/**
 * The edges a list checks its children against: the parent's start and end, and each child's
 * start and end, along the list's orientation.
 */
public interface ChildBoundsCallback {
    View childAt(int index);

    int parentStart();

    int parentEnd();

    int childStart(View child);

    int childEnd(View child);
}
