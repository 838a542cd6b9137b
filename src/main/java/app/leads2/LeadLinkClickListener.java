/*
 * Click listener that opens the stored url in WebviewActivity, using the LeadProfileActivity it
 * was built with as the launching context. Every variant value builds the intent the same way,
 * through WebviewActivity.createIntent with the flags true and false.
 */
package app.leads2;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;

public final class LeadLinkClickListener implements View.OnClickListener {
   public final int variant;
   public final LeadProfileActivity activity;
   public final String url;

   public LeadLinkClickListener(LeadProfileActivity activity, String url, int variant) {
      this.variant = variant;
      this.activity = activity;
      this.url = url;
   }

   @Override
   public final void onClick(View view) {
      String url = this.url;
      // The activity serves as the Context, so startActivity needs no FLAG_ACTIVITY_NEW_TASK.
      Context context = this.activity;
      switch(this.variant) {
      case 0:
         context.startActivity(WebviewActivity.createIntent(context, url, true, false));
         break;
      case 1:
         context.startActivity(WebviewActivity.createIntent(context, url, true, false));
         break;
      default:
         context.startActivity(WebviewActivity.createIntent(context, url, true, false));
      }

   }
}
