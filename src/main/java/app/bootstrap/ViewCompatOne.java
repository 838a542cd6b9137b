/*
 * An animator listener adapter with no overrides, so every callback does nothing.
 */
package app.bootstrap;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ViewCompatOne extends ViewPropertyAnimatorListenerAdapter {
}
