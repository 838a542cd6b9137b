/*
 * Binds a view's click to the held MessageDetailsActivity by passing the clicked view to its reply
 * method.
 */
package app.messages;

import android.view.View;

import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

public final class ReplyClickListener implements View.OnClickListener {
   public final MessageDetailsActivity activity;

   public ReplyClickListener(MessageDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.reply(view);
   }
}
