/*
 * Binds a team member's bookmark state to an ImageView. It shows one of two drawables depending on
 * d_2.x of the bookmarked value, stores the member as the view's tag and attaches the click
 * listener.
 */
package ui.team;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.bookmark.BookmarkClickListener;
import app.images.ImageLoaderHelper;

import com.velnevio.mydefaultpname.team_members.TeamMember;

public final class TeamMemberBookmarkBinder implements ViewBinder {
  public ImageLoaderHelper imageLoader;
  public BookmarkClickListener clickListener;

  public TeamMemberBookmarkBinder() {
  }

  @Override
  public void bind(View boundTo, Object data, int position) {
    TeamMember memberData = (TeamMember)data;
    ImageView game = (ImageView)boundTo;
    ImageLoaderHelper imageLoader = this.imageLoader;
    // imageLoader must be assigned before bind runs, because it is called here without a null
    // check.
    if(com.bumptech.glide.d_2.x(memberData.getBookmarked())) {
      imageLoader.displayImage(game, "drawable://2131231048");
    } else {
      imageLoader.displayImage(game, "drawable://2131231047");
    }

    // The tag is set on every bind, so it always matches the member currently shown.
    game.setTag(memberData);
    game.setOnClickListener(clickListener);
  }

  public void bound(View boundTo) {
    ImageView game = (ImageView)boundTo;
  }
}
