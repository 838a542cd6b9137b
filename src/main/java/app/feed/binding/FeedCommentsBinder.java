/*
 * Fills a LinearLayout with one inflated feed_comment_body row per comment of a post, after the
 * first. bind clears the container, then for each index i from 1 pairs comments[i] with
 * commentIds.get(i), looks the commenter up in the post's users map and fills the row's avatar,
 * name and comment text. Each row is tagged with its AppUser and given the shared
 * UserClickListener, which opens that user's details. Index 0 is the one FeedFirstCommentBinder
 * shows.
 */
package app.feed.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.drawable.TextDrawable;
import app.images.ImageLoaderHelper;
import app.graphics.TextDrawableBuilder;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

public final class FeedCommentsBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;
    public final UserClickListener userClickListener;
    public final int textColor;

    public FeedCommentsBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions,
                              UserClickListener userClickListener, int textColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.userClickListener = userClickListener;
        this.textColor = textColor;
    }

    @Override
    public final void bind(View parent, Object item, int position) {
        FeedData feedData = (FeedData) item;
        String[] comments = feedData.getComments();
        List commentIds = feedData.getCommentIds();
        ViewGroup viewGroup = (LinearLayout) parent;
        // Removing old rows first keeps a recycled container from showing comments of the post it
        // held before.
        viewGroup.removeAllViews();

        // Index 0 is skipped; each later comment gets its own inflated row
        int i = 1;
        // With zero or one comment the loop is skipped and the container stays empty; three
        // comments give two rows, for indexes 1 and 2.
        if (comments.length > 1) {
            for (; i < comments.length; ++i) {
                // Rows are inflated without a parent and added at the end, so each bind builds new
                // views; commentIds needs at least as many entries as comments, or get(i) throws.
                View inflate = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.feed_comment_body, null);

                inflate.setOnClickListener(this.userClickListener);

                ImageView userIV = (ImageView) inflate.findViewById(R.id.feed_user_iv);

                TextView userNameTV = (TextView) inflate.findViewById(R.id.feed_user_name);

                TextView userCommentTV = (TextView) inflate.findViewById(R.id.feed_user_comment);

                int textColor = this.textColor;
                userNameTV.setTextColor(textColor);
                userCommentTV.setTextColor(textColor);
                inflate.setVisibility(View.VISIBLE);

                // A commenter missing from the users map gives null here; the row then still shows
                // the comment text, with no picture or name.
                AppUser userData = feedData.getAppUsersMap().get(commentIds.get(i));
                // UserClickListener reads this tag; with a null tag a click does nothing.
                inflate.setTag(userData);

                if (userData != null) {
                    // When d_2.y accepts the photo value it is loaded through the image loader
                    // with the stored options; otherwise a 300 by 300 drawable is built from the
                    // user's initials.
                    if (d_2.y(userData.getPhoto())) {

                        String photo = userData.getPhoto();

                        ImageCache imageOptions = this.imageOptions;

                        this.imageLoader.displayImageWithOptions(userIV, photo, imageOptions);
                    } else {
                        TextDrawableBuilder builder = TextDrawable.defaultBuilder();
                        builder.width = 300;
                        builder.height = 300;
                        String initials = userData.getInitials();

                        userIV.setImageDrawable(builder.build(initials));
                    }

                    userNameTV.setText(userData.getFirstName() + " " + userData.getLastName());
                } else {
                    userIV.setImageBitmap(null);
                    userNameTV.setText("");
                }

                userCommentTV.setText(comments[i]);

                viewGroup.addView(inflate);
            }
        }
    }

    @Override
    public void bound(View view) {
        View commentView = ((LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.feed_comment_body, null);

        ((TextView) commentView.findViewById(R.id.feed_user_name)).setTextColor(this.textColor);

        commentView.setBackgroundColor(-1);
    }
}
