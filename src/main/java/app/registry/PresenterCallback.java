package app.registry;

/**
 * Callback for presenter results, either dispatching a value with extra arguments or reporting a
 * message.
 */
public interface PresenterCallback {
  void dispatch(String str, String[] strList);
  void report(String str);
}
