package com.velnevio.mydefaultpname.home;

import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Loads the grid on a background thread and binds it on the main thread. It assumes the activity
 * is still reachable when loading starts; onPostExecute skips binding if the activity is gone.
 */
public final class GridLoadTask extends AsyncTask {
   public WeakReference activityRef;

   @Override // android.os.AsyncTask
   public final Object doInBackground(Object[] params) {
      return BrickWallActivity.loadHomeScreenGrid((BrickWallActivity)this.activityRef.get());
   }

   @Override // android.os.AsyncTask
   public final void onPreExecute() {
      BrickWallActivity activity = (BrickWallActivity) this.activityRef.get();
      // The scroller stays hidden until binding finishes, so a half-built grid is never visible.
      activity.scrollView.setVisibility(View.GONE);
      activity.loading.setVisibility(View.VISIBLE);
   }

   @Override // android.os.AsyncTask
   public final void onPostExecute(Object obj) {
      HomeScreenGrid homeScreenGrid = (HomeScreenGrid) obj;
      BrickWallActivity activity = (BrickWallActivity) this.activityRef.get();
      if (activity == null || activity.brickwall == null) {
         return;
      }
      // Existing rows are removed before binding, because bindHomeScreenGrid only appends rows.
      activity.brickwall.removeAllViews();
      activity.populateSecondaryMenu(homeScreenGrid);
      BrickWallActivity.bindHomeScreenGrid(activity, homeScreenGrid);
      activity.loading.setVisibility(View.GONE);
      activity.scrollView.setVisibility(View.VISIBLE);
   }
}
