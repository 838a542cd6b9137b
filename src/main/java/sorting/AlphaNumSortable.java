package sorting;

/**
 * Marks a row that sorts by an alphanumeric number (a poster by its poster number).
 */
public interface AlphaNumSortable {
}
