/*
 * Reorders the given list in place and returns the same list, with United States first, Canada
 * second and a "Country" entry put ahead of both.
 */
package app.country.list;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

public final class CountryListOrder implements Function<ArrayList<String>, ArrayList<String>> {
    public static final CountryListOrder instance = new CountryListOrder();

    @Override public ArrayList<String> apply(ArrayList<String> strings) {
        strings.remove("United States");
        strings.add(0, "United States");

        // Each name is removed and then re-added, so a name is inserted even when the input lacked
        // it; [A, Canada] becomes [Country, United States, Canada, A].
        strings.remove("Canada");
        strings.add(1, "Canada");

        strings.add(0, "Country");
        return strings;
    }
}
