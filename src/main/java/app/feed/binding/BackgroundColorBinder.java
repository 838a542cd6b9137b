/*
 * Row binder that paints a view's background in one color fixed at construction; bind only casts
 * the item to FeedData, so the color is applied in bound rather than per item.
 */
package app.feed.binding;

import android.view.View;

import app.binding.ViewBinder;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class BackgroundColorBinder implements ViewBinder {
    public final int color;

    public BackgroundColorBinder(int color) {
        this.color = color;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        FeedData feedData = (FeedData) item;
    }

    @Override
    public void bound(View view) {
        // Runs in bound, so every view gets the same color whatever post it later shows.
        view.setBackgroundColor(this.color);
    }
}
