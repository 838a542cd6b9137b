/*
 * Filters a raw list of posters against typed text. Each poster with any field containing the
 * text, ignoring case, is copied once into a new list, and the original order is kept.
 */
package posters;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.base.ListFilter;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the posters whose title, number, keywords, presenter, organization or author list contains
 * the text, ignoring case; no text keeps the list as it is.
 */
public final class PosterFilter implements ListFilter {

    public final int kind;

    public PosterFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public List filter(List list, CharSequence sequence) {
        // When d_2.y is false for the sequence, the same list instance comes back, not a copy.
        if (!d_2.y(sequence)) {
            return list;
        }
        // Both sides are lowercased with the default locale, so matching follows that locale's
        // case rules.
        String text = sequence.toString().toLowerCase(Locale.getDefault());
        ArrayList<Object> result = new ArrayList<>();
        for (Object row : list) {
            // Every row must be a PosterData, otherwise the cast throws ClassCastException.
            PosterData poster = (PosterData) row;
            String[] values = {
                    poster.getPosterTitle(), poster.getPosterNumber(), poster.getPosterKeywords(),
                    poster.getPosterPresenterName(), poster.getPosterPresenterOrganization(),
                    poster.getPosterAuthorList()
            };
            for (String value : values) {
                // Null fields are skipped; the text ai matches the title Applied AI because
                // applied ai contains ai.
                if (value != null && value.toLowerCase(Locale.getDefault()).contains(text)) {
                    result.add(poster);
                    // break stops at the first matching field, so a poster is added at most once.
                    break;
                }
            }
        }
        return result;
    }
}
