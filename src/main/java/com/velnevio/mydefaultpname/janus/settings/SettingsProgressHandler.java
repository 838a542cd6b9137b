/*
 * Each click gets the input method service through the popup, hides the keyboard for the unlock
 * code field's window, and then finishes the popup.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The unlock popup's cancel button: hides the keyboard the popup opened and closes it without
 * unlocking anything.
 */
public final class SettingsProgressHandler implements View.OnClickListener {
  public final UnlockCodePopup popup;

  public SettingsProgressHandler(UnlockCodePopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    InputMethodManager inputManager =
        (InputMethodManager) popup.getSystemService(Context.INPUT_METHOD_SERVICE);
    // This runs before finish, while the field's window still exists to supply a token.
    inputManager.hideSoftInputFromWindow(popup.unlockCode.getWindowToken(), 0);
    popup.finish();
  }
}
