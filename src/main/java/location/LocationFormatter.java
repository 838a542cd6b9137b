/*
 * A part counts only when it has non-whitespace text, and it is trimmed before use. So ("  Austin
 * ", "TX") gives "Austin, TX", and (null, " TX") gives "TX". format, formatLocation and
 * getCityStateFormatted all return formatCityState's result unchanged.
 */
package location;

/**
 * Joins a city and a state for display: "City, ST" when both are given, the one that is given
 * otherwise, and "" when neither is. Blank parts count as missing.
 */
public final class LocationFormatter {
    private LocationFormatter() {
    }

    public static String formatCityState(String city, String state) {
        boolean hasCity = city != null && city.trim().length() > 0;
        boolean hasState = state != null && state.trim().length() > 0;
        if (hasCity && hasState) {
            return city.trim() + ", " + state.trim();
        }
        if (hasCity) {
            return city.trim();
        }
        return hasState ? state.trim() : "";
    }

    public static String format(String city, String state) {
        return formatCityState(city, state);
    }

    public static String formatLocation(String city, String state) {
        return formatCityState(city, state);
    }

    public static String getCityStateFormatted(String city, String state) {
        return formatCityState(city, state);
    }
}
