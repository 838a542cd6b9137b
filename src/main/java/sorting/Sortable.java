package sorting;

/**
 * A row that sorts by its number, given as text that orders alphanumerically.
 */
public interface Sortable {
    String getAlphaNum();
}
