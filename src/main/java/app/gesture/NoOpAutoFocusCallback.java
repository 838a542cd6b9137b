package app.gesture;

import android.hardware.Camera;

/**
 * A {@link Camera.AutoFocusCallback} that does nothing.
 */
public final class NoOpAutoFocusCallback implements Camera.AutoFocusCallback {

  /**
   * The focus result is ignored; success and failure are handled the same.
   */
  @Override
  public final void onAutoFocus(boolean success, Camera camera) {
    // do nothing
  }

}
