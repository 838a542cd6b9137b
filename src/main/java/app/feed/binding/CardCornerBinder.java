/*
 * Row binder for a CardView that passes the int given at construction to setCardBackgroundColor in
 * bound; bind ignores the item beyond its cast.
 */
package app.feed.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.binding.ViewBinder;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class CardCornerBinder implements ViewBinder {
    public final int cornerRadius;

    public CardCornerBinder(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        // The cast throws ClassCastException when the item is not a FeedData, even though the
        // value is not used.
        FeedData feedData = (FeedData) item;
    }

    @Override
    public void bound(View view) {
        ((CardView) view).setCardBackgroundColor(this.cornerRadius);
    }
}
