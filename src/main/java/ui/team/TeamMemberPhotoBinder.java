/*
 * Binds a team member's photo into an ImageView. When d_2.y returns true for the photo value, it
 * loads the photo through the loader with the configured options; otherwise it hides the view.
 */
package ui.team;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.images.ImageLoaderHelper;

import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.cache.ImageCache;

public final class TeamMemberPhotoBinder implements ViewBinder {
  public final ImageLoaderHelper imageLoader;
  public final ImageCache imageOptions;

  public TeamMemberPhotoBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions) {
    this.imageLoader = imageLoader;
    this.imageOptions = imageOptions;
  }

  @Override
  public void bind(View boundTo, Object data, int position) {
    TeamMember memberData = (TeamMember)data;
    ImageView game = (ImageView)boundTo;
    if(com.bumptech.glide.d_2.y(memberData.getPhoto())) {
      // A view hidden by an earlier bind is made visible again before loading.
      game.setVisibility(View.VISIBLE);
      imageLoader.displayImageWithOptions(game, memberData.getPhoto(), imageOptions);
    } else {
      // INVISIBLE rather than GONE keeps the view's space, so the layout around it does not shift.
      game.setVisibility(View.INVISIBLE);
    }

  }

  public void bound(View boundTo) {
    ImageView game = (ImageView)boundTo;
  }
}
