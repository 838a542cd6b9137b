/*
 * Scrolls the activity's scroll view to saved offsets, with index 0 as horizontal and index 1 as
 * vertical, matching the array saved by onSaveInstanceState.
 */
package com.velnevio.mydefaultpname.home;

public final class ScrollStateRestorer implements Runnable {
   public final int[] scrollState;
   public final BrickWallActivity activity;

   public ScrollStateRestorer(BrickWallActivity activity, int[] scrollState) {
      this.scrollState = scrollState;
      this.activity = activity;
   }

   @Override // java.lang.Runnable
   public final void run() {
      this.activity.scrollView.scrollTo(this.scrollState[0], this.scrollState[1]);
   }
}
