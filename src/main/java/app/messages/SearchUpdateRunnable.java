/*
 * Finishes a pull-to-refresh on a MessageSearchActivity, either refreshing the shown list or
 * reporting a download failure depending on action. Both paths turn the swipeRefresh spinner off
 * last, so the indicator stops whether the load worked or not.
 */
package app.messages;

import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;

public final class SearchUpdateRunnable implements Runnable {
   public final int action;
   public final MessageSearchActivity activity;

   @Override
   public final void run() {
      // 0 re-applies the current filter; any other value reports a download error
      switch(this.action) {
      case 0: {
         int noFilter = MessageSearchActivity.NO_FILTER;
         // The activity's own filterText is passed back in, so the search text already entered
         // stays in effect over the new data.
         this.activity.applyFilter(this.activity.filterText);
         this.activity.swipeRefresh.setRefreshing(false);
         return;
      }
      default: {
         String errorMessage = this.activity.getString(R.string.downloading_error);
         int noFilter = MessageSearchActivity.NO_FILTER;
         e_2.v(this.activity, errorMessage);
         this.activity.swipeRefresh.setRefreshing(false);
         return;
      }
      }
   }

   public SearchUpdateRunnable(MessageSearchActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }
}
