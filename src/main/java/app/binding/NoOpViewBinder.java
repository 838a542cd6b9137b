package app.binding;

import android.view.View;

/**
 * Binder that does nothing; used as the default slot filler.
 */
public final class NoOpViewBinder implements ViewBinder {

    @Override
    public final void bind(View v, Object o, int i) { }

    @Override
    public void bound(View v) { }

    /** The row slots the feed adapter only notifies of their position: nothing to do. */
    public void onBind(int position) { }

}
