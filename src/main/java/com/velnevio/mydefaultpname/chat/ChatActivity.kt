/*
 * Loads one channel into the local `messages` list, which a private RecyclerView adapter draws,
 * and edits that list in place as sends, deletes and moderation choices come back from the chat
 * client. Every call finds its channel through channelKey, which splits the row's chatId. onCreate
 * must read the extra and set the layout before setupConversationViews runs, and that must come
 * before initView, whose callback fills the adapter that setupConversationViews installs. The
 * `replyTo` field links the reply option to the next send, which clears it only when the send
 * succeeds.
 */
package com.velnevio.mydefaultpname.chat

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ReplyAction
import app.moderation.ModerationDialogFragment
import app.moderation.ModerationHandler
import app.options.ModerationAction
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.BaseActivity
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.result.Result
import options.MessageOption

/**
 * One conversation, opened from the chat list with its row under the "model" extra: the channel's
 * messages, who is typing, and a box to send a message. Opening it marks the channel read. A long
 * press on a message opens its options (ChatMessageOptionsProvider), or, for a message that
 * moderation bounced, the moderation dialog.
 */
class ChatActivity : BaseActivity() {

    companion object {
        /** Request code of the conversation screen when it is opened for a result. */
        const val REQUEST_CODE: Int = 4001
    }

    lateinit var chatItem: ChatListItem

    lateinit var messagesView: RecyclerView

    lateinit var typingView: View

    lateinit var tvTyping: TextView

    lateinit var messageInput: EditText

    @JvmField
    val messages: ArrayList<Message> = ArrayList()

    /** The message that the next one sent answers (the options' reply), or null. */
    var replyTo: Message? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or of another type, so every caller must put a
        // ChatListItem under "model".
        chatItem = intent.getSerializableExtra("model") as ChatListItem
        setContentView(R.layout.activity_chat)
        // userName can hold HTML marks, so it is parsed and reduced to plain text before it
        // becomes the title.
        title = android.text.Html.fromHtml(chatItem.userName).toString()
        setupConversationViews()
        initView()
    }

    /** BaseActivity's onCreate calls this before the layout is set: the views are set up after. */
    override fun setupViews() {
    }

    private fun setupConversationViews() {
        messagesView = findViewById(R.id.chat_messages)
        typingView = findViewById(R.id.typing_view)
        tvTyping = findViewById(R.id.tv_typing)
        messageInput = findViewById(R.id.chat_message_input)
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input box.
        messagesView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        messagesView.adapter = MessagesAdapter()
        findViewById<Button>(R.id.chat_send).setOnClickListener { sendMessage() }
    }

    /** Loads the channel's messages (once the chat user is connected) and marks it read. */
    fun initView() {
        val (type, id) = channelKey()
        val client = ChatHelper.chatClient
        // The callback replaces the whole list with the channel's messages, or shows a toast when
        // the call fails.
        client.getChannel(type, id).enqueue { result -> showChannel(result) }
        // The result of markRead is ignored, so a failed mark leaves nothing on screen.
        client.markRead(type, id).enqueue { }
    }

    private fun showChannel(result: Result<Channel>) {
        if (result is Result.Success) {
            // Clearing first makes a reload replace the list rather than append to it, so no
            // message shows twice.
            messages.clear()
            messages.addAll(result.value.messages)
            messagesView.adapter?.notifyDataSetChanged()
            if (messages.isNotEmpty()) {
                // Jumps to the newest message; skipped on an empty list, where size - 1 would be
                // -1.
                messagesView.scrollToPosition(messages.size - 1)
            }
        } else {
            Toast.makeText(this, R.string.chat_not_connected, Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendMessage() {
        // Trimmed, so a message of only spaces is never sent.
        val text = messageInput.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        val (type, id) = channelKey()
        // replyTo?.id attaches the reply target picked in the options, or none when it is null.
        // The input is cleared only on success, so a failed send can be retried without retyping.
        ChatHelper.chatClient.P(type, id, Message(text = text, replyMessageId = replyTo?.id), false).enqueue { result ->
            if (result is Result.Success) {
                replyTo = null
                messageInput.setText("")
                // The message from the call's result is appended, not a local draft built here.
                messages.add(result.value)
                messagesView.adapter?.notifyItemInserted(messages.size - 1)
                messagesView.scrollToPosition(messages.size - 1)
            } else {
                Toast.makeText(this, R.string.chat_not_connected, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A long press on [message]: a message that moderation bounced (type "error") opens the
     * moderation dialog; any other, its options.
     */
    private fun showMessageOptions(message: Message) {
        if (message.type == "error") {
            val dialog = ModerationDialogFragment()
            dialog.message = message
            // The dialog hands back the bounced message with the chosen action, and
            // handleModeratedMessage applies it.
            dialog.listener = ModerationHandler { bounced, action -> handleModeratedMessage(bounced, action) }
            dialog.show(supportFragmentManager, "moderation")
            return
        }
        val options = ChatMessageOptionsProvider(this)
            .createOptions(message, ChatHelper.chatClient.r(), false, emptySet(), MessageListViewStyle())
        // The picked index maps straight back into options, because the labels are built from the
        // same list in the same order.
        AlertDialog.Builder(this)
            .setItems(options.map { it.optionText }.toTypedArray()) { _, which -> runOption(options[which]) }
            .show()
    }

    /** Reply answers the message with the next one sent; delete asks first, where the option says so. */
    private fun runOption(option: MessageOption) {
        val message = option.messageAction.message
        // A reply only sets replyTo and focuses the box; nothing is sent until the user presses
        // send.
        if (option.messageAction is ReplyAction) {
            replyTo = message
            messageInput.requestFocus()
        } else if (option.requiresConfirmation) {
            AlertDialog.Builder(this)
                .setTitle(R.string.chat_delete_message_title)
                .setPositiveButton(R.string.string_delete) { _, _ -> deleteMessage(message) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            deleteMessage(message)
        }
    }

    private fun deleteMessage(message: Message) {
        ChatHelper.chatClient.deleteMessage(message.id).enqueue { result ->
            if (result is Result.Success) {
                // The message in the call's result takes the old message's row, so the row keeps
                // its place.
                replaceMessage(message, result.value)
            } else {
                Toast.makeText(this, R.string.chat_not_connected, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The option picked in the moderation dialog for a message that moderation bounced (never kept). */
    private fun handleModeratedMessage(message: Message, action: ModerationAction) {
        when (action) {
            ModerationAction.SEND_ANYWAY -> {
                val (type, id) = channelKey()
                // The bounced message goes out again with the last argument true, where a plain
                // send passes false. The returned message then takes the bounced row.
                ChatHelper.chatClient.P(type, id, message, true).enqueue { result ->
                    if (result is Result.Success) {
                        replaceMessage(message, result.value)
                    } else {
                        Toast.makeText(this, R.string.chat_not_connected, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            ModerationAction.EDIT -> {
                // The bounced row is dropped and its text put back in the box. It goes out as a
                // new message only when the user presses send.
                replaceMessage(message, null)
                messageInput.setText(message.text)
            }
            // This only removes the row from the local list; no call is made.
            ModerationAction.DELETE -> replaceMessage(message, null)
        }
    }

    /** Puts [new] in the place of [old] in the conversation, or drops [old] when [new] is null. */
    private fun replaceMessage(old: Message, new: Message?) {
        // A message not found in the list leaves the screen unchanged.
        val index = messages.indexOf(old)
        if (index < 0) {
            return
        }
        if (new == null) {
            messages.removeAt(index)
            messagesView.adapter?.notifyItemRemoved(index)
        } else {
            messages[index] = new
            messagesView.adapter?.notifyItemChanged(index)
        }
    }

    /** The channel's type and id from the row's cid ("type:id"). */
    private fun channelKey(): Pair<String, String> {
        val cid = chatItem.chatId
        // "messaging:abc" gives ("messaging", "abc"). A cid with no colon, or one starting with a
        // colon such as ":abc", falls back to type "messaging" with the whole cid as the id.
        // deleteChannel in the view model follows the same rule.
        val separator = cid.indexOf(':')
        return if (separator > 0) {
            Pair(cid.substring(0, separator), cid.substring(separator + 1))
        } else {
            Pair("messaging", cid)
        }
    }

    private class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val senderView: TextView = view.findViewById(R.id.tv_message_sender)
        val textView: TextView = view.findViewById(R.id.tv_message_text)
    }

    /**
     * Inner, so it reads the activity's `messages` list directly. Every change to that list must
     * be followed by a notify call, or the rows fall out of step.
     */
    private inner class MessagesAdapter : RecyclerView.Adapter<MessageViewHolder>() {
        override fun getItemCount(): Int = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
            MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_chat_message, parent, false))

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val message = messages[position]
            // Uses the user's own name when ChatHelper.getDisplayName gives an empty string.
            val sender = ChatHelper.getDisplayName(message.user).ifEmpty { message.user.name }
            // A bounced message shows a fixed label in place of the sender and time.
            holder.senderView.text = if (message.type == "error") {
                getString(R.string.chat_message_bounced)
            } else {
                // Two spaces separate the name from the formatted time.
                sender + "  " + ChatHelper.formatTime(message.createdAt)
            }
            holder.textView.text = message.text
            // The listener is set again on each bind, so a recycled row opens the options of the
            // message it now shows.
            holder.itemView.setOnLongClickListener {
                showMessageOptions(message)
                true
            }
        }
    }
}
