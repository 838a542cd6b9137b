/*
 * Wraps a TintedImageBinder: bind stores the item as the view's tag and attaches the shared click
 * listener, then forwards bind and bound to the wrapped binder, so the listener can read the item
 * back from the tag.
 */
package app.feed.binding;

import android.view.View;

import app.binding.TintedImageBinder;
import app.binding.ViewBinder;

public final class ClickTaggingBinder implements ViewBinder {
    public final View.OnClickListener clickListener;
    public final TintedImageBinder delegate;

    public ClickTaggingBinder(View.OnClickListener clickListener, TintedImageBinder delegate) {
        this.clickListener = clickListener;
        this.delegate = delegate;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        // Replaces any tag left from the item a recycled view showed before, so the listener reads
        // the current one.
        view.setTag(item);
        view.setOnClickListener(this.clickListener);
        this.delegate.bind(view, item, position);
    }

    @Override
    public void bound(View view) {
        this.delegate.bound(view);
    }
}
