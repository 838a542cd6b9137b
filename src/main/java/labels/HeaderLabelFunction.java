/*
 * A formatter from a poster row to its section header text, with the kind fixed per instance. The
 * date, time and room headers pass their text through, reading null as "". The number header
 * buckets posters by hundreds. The name and title headers reduce to a single upper-case letter or
 * "#".
 */
package labels;

import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.Locale;

import app.binding.StringFormatter;

/**
 * The section header of a poster row in the poster lists, by kind: 21 the date; 22, 26 and 27 the
 * date and start time; 23 the hundred the poster number falls in ("100 - 199"); 24 the room; 28
 * the first letter of the presenter's last name; any other kind the first letter of the title.
 * Letters are upper-cased and anything that is not a letter heads as "#".
 */
public final class HeaderLabelFunction implements StringFormatter {
    public final int kind;

    public HeaderLabelFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public String call(Object object) {
        // The object must be a PosterData; anything else throws ClassCastException.
        PosterData poster = (PosterData) object;
        switch (kind) {
            case 21:
                return text(poster.getDate());
            case 22:
            case 26:
            case 27:
                // trim drops the joining space when the date or the time is missing, and the
                // result is "" when both are missing.
                return (text(poster.getDate()) + " " + text(poster.getStartTime())).trim();
            case 23:
                try {
                    // Integer division truncates. So " 257 " gives 200 and "200 - 299", and "-57"
                    // gives 0 and "0 - 99". Text that is not an integer gives "#".
                    int hundred = Integer.parseInt(poster.getPosterNumber().trim()) / 100 * 100;
                    return hundred + " - " + (hundred + 99);
                } catch (NumberFormatException e) {
                    return "#";
                }
            case 24:
                return text(poster.getRoom());
            case 28:
                return initial(poster.getPosterPresenterLastname());
            default:
                String title = poster.getPosterTitleSorting();
                // The sorting title wins. The display title is used only when the sorting title is
                // null or empty.
                return initial(title == null || title.isEmpty() ? poster.getPosterTitle() : title);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String initial(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "#";
        }
        char first = value.trim().charAt(0);
        // Upper-casing uses the default locale, so "émile" heads as "É" and "3D poster" heads as
        // "#".
        return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.getDefault()) : "#";
    }
}
