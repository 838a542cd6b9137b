/*
 * Stateless helper class with one static check.
 */
package channels;

import android.text.TextUtils;

import java.util.Collection;

/**
 * List helpers of the search screens.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * True when the two collections share at least one non-empty element.
     */
    public static boolean overlaps(Collection<String> first, Collection<String> second) {
        if (first == null || second == null) {
            return false;
        }
        for (String s : first) {
            // Null and empty entries of first never match. For example, ["", "a"] and ["a"]
            // overlap, but [""] and [""] do not. A null collection gives false.
            if (!TextUtils.isEmpty(s) && second.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
