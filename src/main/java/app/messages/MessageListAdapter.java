/*
 * Draws MessageData rows as list items showing the title, the sent date and a read marker. Count
 * and items come from the public messages field, not from ArrayAdapter's own storage. The caller
 * must therefore set messages, inflater, itemLayout and dateFormat before the list draws, since
 * the constructor sets none of them. Rows are recycled through a MessageViewHolder kept as each
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package app.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.messages.MessageData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class MessageListAdapter extends ArrayAdapter {
   public List messages;
   public LayoutInflater inflater;
   public int itemLayout;
   public SimpleDateFormat dateFormat;

   @Override
   public final int getCount() {
      return this.messages.size();
   }

   @Override
   public final Object getItem(int position) {
      MessageData message = (MessageData)this.messages.get(position);
      return message;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      MessageData message = (MessageData)this.messages.get(position);
      TextView unreadIndicator;
      TextView content;
      TextView subhead;
      if(convertView == null) {
         // attachToRoot is false because the ListView adds the returned row itself.
         convertView = this.inflater.inflate(this.itemLayout, parent, false);
         unreadIndicator = (TextView)convertView.findViewById(R.id.unreadIndicator);
         content = (TextView)convertView.findViewById(R.id.list_content);
         subhead = (TextView)convertView.findViewById(R.id.list_subhead);
         MessageViewHolder holder = new MessageViewHolder();
         holder.content = content;
         holder.subhead = subhead;
         holder.unreadIndicator = unreadIndicator;
         convertView.setTag(holder);
      } else {
         MessageViewHolder holder = (MessageViewHolder)convertView.getTag();
         unreadIndicator = holder.unreadIndicator;
         content = holder.content;
         subhead = holder.subhead;
      }

      content.setText(message.getTitle());
      // the timestamp is in seconds; appending "000" turns it into milliseconds
      Long sentMillis = Long.valueOf(message.getSentUnixTimeStamp() + "000");
      subhead.setText(this.dateFormat.format(new Date(sentMillis.longValue())));
      // Both branches set a drawable, because a recycled row still shows the previous message's
      // marker. When d_2.x accepts the viewed value, the unfilled circle is used; otherwise the
      // filled one.
      if(d_2.x(message.getViewed())) {
         unreadIndicator.setBackground(this.getContext().getDrawable(R.drawable.circle_tv_unfilled));
      } else {
         unreadIndicator.setBackground(this.getContext().getDrawable(R.drawable.circle_tv));
      }

      return convertView;
   }

   public MessageListAdapter(Context context, int resource) {
      super(context, resource);
   }
}
