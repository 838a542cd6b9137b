/*
 * A static tie-breaker with a private constructor, meant for use inside a sort by poster number.
 */
package comparison;

import com.velnevio.mydefaultpname.posters.PosterData;

/**
 * Orders two posters that share a poster number: by title (ignoring case), then by id, so the
 * order is the same on every sort.
 */
public final class IndexComparator {

    private IndexComparator() {
    }

    public static int compare(PosterData a, PosterData b) {
        // String.valueOf turns a null title or id into the text "null", so a missing value sorts
        // as that word instead of throwing.
        int byTitle = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getPosterTitle()), String.valueOf(b.getPosterTitle()));
        if (byTitle != 0) {
            return byTitle;
        }
        // Ids compare as text: 10 sorts before 9.
        return String.valueOf(a.getId()).compareTo(String.valueOf(b.getId()));
    }
}
