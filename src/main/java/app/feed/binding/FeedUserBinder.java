/*
 * Binds one commenter row from an AppUser: avatar from the photo or a 300 by 300 initials
 * drawable, full name, organization, and the comment taken from the comments array at position
 * minus one. bound attaches the UserClickListener, which opens the user that bind tags, and sets
 * the name and org text colors.
 */
package app.feed.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.drawable.TextDrawable;
import app.images.ImageLoaderHelper;
import app.graphics.TextDrawableBuilder;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.appusers.AppUser;

public final class FeedUserBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;
    public final int nameColor;
    public final UserClickListener userClickListener;
    public final int commentColor;
    public final int orgColor;
    public final String[] comments;

    public FeedUserBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions, int nameColor, UserClickListener userClickListener, int commentColor, int orgColor, String[] comments) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.nameColor = nameColor;
        this.userClickListener = userClickListener;
        this.commentColor = commentColor;
        this.orgColor = orgColor;
        this.comments = comments;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        // The item here is an AppUser, not a FeedData as in the other feed binders.
        AppUser user = (AppUser) item;
        ImageView userImage = (ImageView) view.findViewById(R.id.feed_user_iv);
        TextView userName = (TextView) view.findViewById(R.id.feed_user_name);
        TextView userOrg = (TextView) view.findViewById(R.id.feed_user_org);
        userOrg.setTextColor(this.nameColor);
        TextView comment = (TextView) view.findViewById(R.id.feed_user_comment);
        view.setTag(user);
        // d_2.y decides whether the photo is loaded through the image loader or replaced by the
        // initials drawable.
        if (d_2.y(user.getPhoto())) {
            String photo = user.getPhoto();
            ImageCache imageOptions = this.imageOptions;
            this.imageLoader.displayImageWithOptions(userImage, photo, imageOptions);
        } else {
            TextDrawableBuilder builder = TextDrawable.defaultBuilder();
            builder.width = 300;
            builder.height = 300;
            userImage.setImageDrawable(builder.build(user.getInitials()));
        }

        // A null first or last name shows as the text null, since string concatenation converts
        // it.
        userName.setText(user.getFirstName() + " " + user.getLastName());
        userOrg.setText(user.getOrganization());
        comment.setTextColor(this.commentColor);
        // position is one-based against comments: position 1 shows comments[0] and position 3
        // shows comments[2]; position 0 or one past comments.length throws
        // ArrayIndexOutOfBoundsException.
        comment.setText(this.comments[position - 1]);
    }

    @Override
    public void bound(View view) {
        // The listener reads the AppUser that bind stores as this view's tag.
        view.setOnClickListener(this.userClickListener);
        ((TextView) view.findViewById(R.id.feed_user_name)).setTextColor(this.commentColor);
        ((TextView) view.findViewById(R.id.feed_user_org)).setTextColor(this.orgColor);
    }
}
