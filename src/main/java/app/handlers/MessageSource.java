/*
 * Contract for handlers that take a downloaded JSON body and its source URL.
 */
package app.handlers;

/**
 * Takes a JSON feed (the body of a download) and stores what it holds; url is where it came from.
 * Returns whether the feed was taken.
 */
public interface MessageSource {
    boolean handle(String json, String url);
}
