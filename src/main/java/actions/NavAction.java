package actions;

/**
 * What a navigation drawer item does when chosen; the item keeps it as its callback.
 */
public interface NavAction {
}
