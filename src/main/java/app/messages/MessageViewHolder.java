/*
 * Caches the three TextViews of a message row, so a recycled row skips the view lookups.
 */
package app.messages;

import android.widget.TextView;

public final class MessageViewHolder {
   public TextView content;
   public TextView subhead;
   public TextView unreadIndicator;
}
