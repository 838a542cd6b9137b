/*
 * Clears and rebuilds the home grid on the calling thread. It removes all tiles, refreshes the
 * secondary menu if a grid was stored, clears the banner image, reloads and binds the grid, and
 * invalidates the options menu.
 */
package com.velnevio.mydefaultpname.home;

public final class BrickWallRefresher implements Runnable {
   public final BrickWallActivity activity;

   public BrickWallRefresher(BrickWallActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.brickwall.removeAllViews();
      if (this.activity.homeScreenGrid != null) {
         this.activity.populateSecondaryMenu(this.activity.homeScreenGrid);
      }

      this.activity.stickyBanner.setImageDrawable(null);
      BrickWallActivity.bindHomeScreenGrid(this.activity, BrickWallActivity.loadHomeScreenGrid(this.activity));
      this.activity.invalidateOptionsMenu();
   }
}
