package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

/**
 * Opens the details for a message.
 */
public final class MessageClickListener implements View.OnClickListener {

    /** The layout. */
    public final LinearLayout layout;

    /** The message data. */
    public final MessageData messageData;

    /**
     * Instantiates a new message click listener.
     * 
     * @param layout
     *            the layout
     * @param messageData
     *            the message data
     */
    public MessageClickListener(LinearLayout layout, MessageData messageData) {
        this.layout = layout;
        this.messageData = messageData;
    }

    @Override
    public void onClick(View v) {
        // The layout's context starts the activity, not the clicked view's.
        Context context = this.layout.getContext();
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        // The details activity reads the message by its guid under the "messageId" extra.
        intent.putExtra("messageId", this.messageData.getGuid());
        context.startActivity(intent);
    }
}
