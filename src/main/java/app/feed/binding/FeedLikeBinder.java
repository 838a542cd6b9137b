/*
 * Binds a post's like icon: bind tags the ImageView with the post, attaches the
 * FeedLikeClickListener, and tints it with the feed_like_heart color when the post is liked or
 * with the scheme's textColor otherwise. bound applies the unliked tint as the starting state.
 */
package app.feed.binding;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.contact.ColorScheme;
import androidx.core.content.ContextCompat;
import colors.ColorUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class FeedLikeBinder implements ViewBinder {
    public final FeedLikeClickListener likeClickListener;
    public final ColorScheme likeColors;

    public FeedLikeBinder(FeedLikeClickListener likeClickListener, ColorScheme likeColors) {
        this.likeClickListener = likeClickListener;
        this.likeColors = likeColors;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        FeedData feedData = (FeedData) item;
        ImageView imageView = (ImageView) view;
        imageView.setTag(feedData);
        imageView.setOnClickListener(this.likeClickListener);
        boolean isLiked = feedData.isLiked();
        // The tint is chosen on every bind because a recycled icon may still carry the liked color
        // from another post.
        if (isLiked) {
            int likeColor = ContextCompat.getColor(imageView.getContext(), R.color.feed_like_heart);

            ColorUtils.setTint(imageView, likeColor);
        } else {
            ColorUtils.setTint(imageView, this.likeColors.textColor);
        }

    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
        ColorScheme likeColors = this.likeColors;

        ColorUtils.setTint(imageView, likeColors.textColor);
    }
}
