package app.loader;

import android.content.Context;

/**
 * Only forwards both arguments to the superclass and adds no behavior.
 */
public final class ContextClassItem extends androidx.appcompat.view.menu.d_2 {
  public ContextClassItem(Context context, Class actionClass) {
    super(context, actionClass);
  }
}
