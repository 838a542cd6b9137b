package app.schedule;

/**
 * Receives a single string action to act on.
 */
public interface ActionHandler {
  void handle(String str);
}
