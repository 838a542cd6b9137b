/*
 * Contract for testing whether a text matches a query string.
 */
package app.text.matching;

public interface MessageSource {
    boolean matches(String text, String query);
}
