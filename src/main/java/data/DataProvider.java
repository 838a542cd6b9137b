/*
 * One-method supplier; get returns an untyped value that the caller must cast.
 */
package data;

/**
 * A source the feed search reads its full list from before filtering; each implementation picks
 * which posts it returns.
 */
public interface DataProvider {
    Object get();
}
