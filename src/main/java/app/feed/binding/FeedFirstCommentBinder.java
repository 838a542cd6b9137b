/*
 * Fills the block that shows a post's first comment: the commenter's avatar, name with pronouns,
 * organization, and the comment text at index 0. bind hides the whole block when the post has no
 * comment ids and otherwise tags it with the commenter's AppUser, which the UserClickListener
 * attached in bound reads to open that user's details. Colors come from nameColor and orgColor
 * given at construction.
 */
package app.feed.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.drawable.TextDrawable;
import app.images.ImageLoaderHelper;
import app.menu3.TextUtil;
import app.graphics.TextDrawableBuilder;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class FeedFirstCommentBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;
    public final UserClickListener userClickListener;
    public final int nameColor;
    public final int orgColor;

    public FeedFirstCommentBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions,
                                  UserClickListener userClickListener, int nameColor, int orgColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.userClickListener = userClickListener;
        this.nameColor = nameColor;
        this.orgColor = orgColor;
    }

    @Override
    public final void bind(View parent, Object item, int position) {
        FeedData feedData = (FeedData) item;
        ImageView userImg = (ImageView) parent.findViewById(R.id.feed_user_iv);

        TextView userNameTextView = (TextView) parent.findViewById(R.id.feed_user_name);

        TextView userOrgTextView = (TextView) parent.findViewById(R.id.feed_user_org);
        userOrgTextView.setTextColor(this.orgColor);

        TextView userCommentTextView = (TextView) parent.findViewById(R.id.feed_user_comment);
        // Visibility is set in both branches so a recycled block hidden for one post reappears for
        // the next post that has comments.
        if (feedData.getCommentIds().size() > 0) {
            parent.setVisibility(View.VISIBLE);

            // Index 0 of both commentIds and getComments is the first comment; FeedCommentsBinder
            // starts at index 1 for the rest.
            AppUser userData = feedData.getAppUsersMap().get(feedData.getCommentIds().get(0));
            // A null user is stored too, so a click on the block then does nothing in
            // UserClickListener.
            parent.setTag(userData);

            if (userData != null) {
                // d_2.y decides between loading the photo through the image loader and drawing a
                // 300 by 300 initials placeholder.
                if (d_2.y(userData.getPhoto())) {

                    String photo = userData.getPhoto();
                    ImageCache imageOptions = this.imageOptions;

                    this.imageLoader.displayImageWithOptions(userImg, photo, imageOptions);
                } else {
                    TextDrawableBuilder builder = TextDrawable.defaultBuilder();
                    builder.width = 300;
                    builder.height = 300;
                    String initials = userData.getInitials();

                    userImg.setImageDrawable(builder.build(initials));
                }

                // The full name joined by TextUtil.concat3 is passed with the pronouns and the
                // name view's current text size to g_2.m, and its result becomes the text.
                userNameTextView.setText(android.support.v4.media.session.g_2.m(
                        TextUtil.concat3(userData.getFirstName(), " ", userData.getLastName()),
                        userData.getPronouns(), userNameTextView.getTextSize()));

                userOrgTextView.setText(userData.getOrganization());
            } else {
                // Clearing the picture and both texts keeps a recycled block from showing the
                // previous commenter.
                userImg.setImageBitmap(null);

                userNameTextView.setText("");

                userOrgTextView.setText("");
            }

            // getComments needs at least one entry whenever commentIds does, or this throws
            // ArrayIndexOutOfBoundsException.
            userCommentTextView.setText(feedData.getComments()[0]);
            // The comment text uses nameColor, the same color bound gives the name.
            userCommentTextView.setTextColor(this.nameColor);
        } else {
            parent.setVisibility(View.GONE);
        }

    }

    @Override
    public void bound(View view) {
        UserClickListener clickListener = this.userClickListener;

        view.setOnClickListener(clickListener);

        ((TextView) view.findViewById(R.id.feed_user_name)).setTextColor(this.nameColor);

        // The inner feed_user_block gets the same listener; UserClickListener reads the tag of
        // whichever view was clicked.
        view.findViewById(R.id.feed_user_block).setOnClickListener(clickListener);

        ((TextView) view.findViewById(R.id.feed_user_org)).setTextColor(this.orgColor);
    }
}
