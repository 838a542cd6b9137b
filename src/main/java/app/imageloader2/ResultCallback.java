package app.imageloader2;

/**
 * Any object that can process the result of an operation.
 */
public interface ResultCallback {

  /**
   * Receives the operation's result as an untyped object; callers cast as needed.
   */
  void onResult(Object result);
}
