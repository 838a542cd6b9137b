package app.schedule;

/**
 * State of a menu item that can be applied and reports whether it is enabled.
 */
public interface MenuItemState {
  void apply();

  boolean isEnabled();
}
