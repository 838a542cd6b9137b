package sorting;

import com.velnevio.mydefaultpname.booths.BoothData;

import java.util.Comparator;

/**
 * The list orderings, chosen by kind: 10 orders image memory-cache keys by their URI (the part
 * before the last "_", so the sizes of one image sit together); 13 orders by number (posters by
 * their own order, booths by booth number, numbers before text); 9 orders a container's events
 * (AppInfo) by their order, the same way; 20 orders booths by company name,
 * ignoring case. Any other kind uses the items' natural order.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class IndexComparator implements Comparator {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 10:
                return uriOf((String) a).compareTo(uriOf((String) b));
            case 13:
                if (a instanceof BoothData && b instanceof BoothData) {
                    return compareNumbers(((BoothData) a).getCompanyBoothNumber(),
                            ((BoothData) b).getCompanyBoothNumber());
                }
                return ((Comparable) a).compareTo(b);
            case 9:
                return compareNumbers(((com.velnevio.mydefaultpname.apps.AppInfo) a).getOrder(),
                        ((com.velnevio.mydefaultpname.apps.AppInfo) b).getOrder());
            case 20:
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((BoothData) a).getCompanyName()),
                        String.valueOf(((BoothData) b).getCompanyName()));
            default:
                return ((Comparable) a).compareTo(b);
        }
    }

    private static String uriOf(String key) {
        int cut = key.lastIndexOf('_');
        return cut < 0 ? key : key.substring(0, cut);
    }

    /** Whole numbers compare by value and come first; other values compare as text, ignoring case. */
    private static int compareNumbers(String x, String y) {
        String a = x == null ? "" : x.trim();
        String b = y == null ? "" : y.trim();
        Long na = parse(a);
        Long nb = parse(b);
        if (na != null && nb != null) {
            int byValue = na.compareTo(nb);
            return byValue != 0 ? byValue : a.compareToIgnoreCase(b);
        }
        if (na != null) {
            return -1;
        }
        if (nb != null) {
            return 1;
        }
        return a.compareToIgnoreCase(b);
    }

    private static Long parse(String s) {
        try {
            return s.isEmpty() ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
