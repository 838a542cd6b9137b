/*
 * Lets a feed parser act as a message source: handle forwards the text and the url unchanged to
 * matches and returns its answer.
 */
package parsing;

import app.handlers.MessageSource;

/**
 * Reads a JSON feed downloaded from url and stores what it holds; matches answers whether the
 * feed was taken. As a download's data source it handles the feed the same way.
 */
public interface JsonParser extends MessageSource {
    boolean matches(String jsonString, String url);

    @Override
    default boolean handle(String json, String url) {
        return matches(json, url);
    }
}
