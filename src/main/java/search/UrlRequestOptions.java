package search;

import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The text filter of the poster lists: keeps the posters whose number, title, presenter or track
 * holds the typed text (case ignored); no text keeps them all.
 */
public final class UrlRequestOptions {
    public final int kind;

    public UrlRequestOptions(int kind) {
        this.kind = kind;
    }

    public List<PosterData> filterByText(List<PosterData> posters, CharSequence constraint) {
        if (posters == null) {
            return new ArrayList<>();
        }
        if (constraint == null || constraint.toString().trim().isEmpty()) {
            return posters;
        }
        String text = constraint.toString().trim().toLowerCase(Locale.getDefault());
        List<PosterData> kept = new ArrayList<>();
        for (PosterData poster : posters) {
            if (holds(poster.getPosterNumber(), text) || holds(poster.getTitle(), text)
                    || holds(poster.getPosterTitle(), text) || holds(poster.getPosterPresenterName(), text)
                    || holds(poster.getPosterTrack(), text)) {
                kept.add(poster);
            }
        }
        return kept;
    }

    private static boolean holds(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }
}
