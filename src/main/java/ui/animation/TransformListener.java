/*
 * Receives the affected view whenever its scale or its translation changes.
 */
package ui.animation;

import android.view.View;

public interface TransformListener {

    public void onScaleChanged(View attachedView);

    public void onTranslationChanged(View attachedView);
}
