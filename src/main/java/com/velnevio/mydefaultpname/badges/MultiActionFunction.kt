package com.velnevio.mydefaultpname.badges

import android.graphics.drawable.Drawable
import android.view.View
import androidx.media3.ui.z_2
import app.conference.util.BadgeManager
import chatevents.ChannelUpdateEvent
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.chat.BoothFragment
import com.velnevio.mydefaultpname.chat.ChatEventForwarder2
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.chat.ChatListItem
import com.velnevio.mydefaultpname.chat.ChatListViewModel
import com.velnevio.mydefaultpname.conference.Conference
import composer.MessageComposerState
import app.contact.DateFormatter
import android.app.Dialog as AlertDialog2
import io.MessageItemData
import io.getstream.chat.android.client.q_2
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Option
import io.getstream.chat.android.models.Poll
import io.getstream.log.Priority
import java.io.Serializable
import kotlin.jvm.internal.Ref
import streamerrors.StreamErrorWrapper

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class MultiActionFunction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?,
) : Function1<Any?, Any?> {

    /**
     * Moves the string to first and o to second, so field order differs from parameter order.
     */
    constructor(o: Any?, s: String, serializable: Serializable, i1: Int) : this(s, i1, o, serializable)

    /**
     * badgeManager is not stored; only the badge value, conference and dialog reach the kind 0
     * branch.
     */
    constructor(badgeManager: BadgeManager, c: String, e1: Conference, f: AlertDialog2) : this(c, 0, e1, f)

    /**
     * Each kind expects its own types in first, second, third and input; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val badgeValue = first as String
                val conference = second as Conference?
                val dialog = third as AlertDialog2
                val view = input as View
                // The clicked view's tag must be a String; it is passed to openLink alongside the
                // resolved link.
                val tag = view.tag as String
                val link = BadgeManager.extractParamValue(badgeValue)
                // Throws NullPointerException when no conference was supplied. The dialog is
                // dismissed only after openLink returns.
                BadgeManager.sendBadgeEvent(conference!!, link, tag)
                dialog.dismiss()
                Unit
            }
            1 -> {
                val viewModel = second as ChatListViewModel
                val currentUserId = first as String
                val conferenceRef = third as Ref.ObjectRef<Conference>
                val channelList = input as List<Channel>
                val items = viewModel.items
                // Items and listeners are dropped before rebuilding so a refresh does not keep
                // stale rows or older channel listeners.
                items.clear()

                for (subscription in viewModel.subscriptions) {
                    subscription.dispose()
                }

                val channels = viewModel.channels
                channels.clear()
                // Sorting is skipped for an empty list, which is then used as is.
                val source = if (channelList.isNotEmpty()) {
                    channelList.sortedWith(z_2(3))
                } else channelList
                val nonEmptyChannels = mutableListOf<Channel>()

                // 2. Filter out channels with no messages
                for (candidate in source) {
                    if (candidate.messages.isNotEmpty()) nonEmptyChannels.add(candidate)
                }
                channels.addAll(nonEmptyChannels)

                // A channel with several members besides the current user produces one list item
                // per such member.
                for (channel in channels) {
                    // 3. Loop through members other than the current user
                    for (member in channel.members) {
                        // Compares against the currentUserId passed in, while the preview checks
                        // below use viewModel.currentUserId.
                        if (member.user.id != currentUserId) {

                            // 4. Map Stream Channel to  ChatListItem
                            val photo = member.user.extraData["photo"] as String?

                            // 5. Format the display name and last message preview
                            val displayName = ChatHelper.getDisplayName(member.user)
                            // Checks run in order: attachments win over deleted text, which wins
                            // over giphy, so a deleted message with an attachment still shows
                            // "Photo".
                            val preview = if (channel.messages.isNotEmpty()) {
                                val lastMsg = channel.messages.last()
                                when {
                                    lastMsg.attachments.isNotEmpty() -> "Photo"
                                    lastMsg.text.contains("This message was deleted.") -> {
                                        if (lastMsg.user.id != viewModel.currentUserId)
                                            lastMsg.text.replace("This message was deleted.", "Message has been deleted")
                                        else
                                            EventScribeApplication.instance.getString(R.string.you) + ": " + lastMsg.text.replace("This message was deleted.", "Message has been deleted")
                                    }
                                    lastMsg.command == "giphy" -> "GIF"
                                    lastMsg.user.id != viewModel.currentUserId -> channel.messages.last().text
                                    else -> EventScribeApplication.instance.getString(R.string.you) + ": " + lastMsg.text
                                }
                            } else {
                                "No messages yet"
                            }

                            // Throws NullPointerException if the formatter returns null for
                            // lastMessageAt.
                            val lastMessageTime = DateFormatter.formatRelative(channel.lastMessageAt)!!
                            val unreadCount = channel.unreadCount
                            val cid = channel.cid
                            val eventId = conferenceRef.element.eventId
                            val clientId = conferenceRef.element.clientId
                            val item = ChatListItem(cid, photo, displayName, preview, lastMessageTime, unreadCount, eventId, clientId)

                            // 6. Add the item to the list
                            items.add(item)
                        }
                    }

                    // One ChannelUpdateEvent subscription is made per channel, even when it added
                    // no items; it is kept in viewModel.subscriptions so the next refresh can
                    // dispose it.
                    val channelClient = ChatHelper.getChatClient().h(channel.cid)
                    val eventHandler = BoothFragment(viewModel, 0)
                    val subscription = channelClient.subscribeFor(
                        arrayOf(ChannelUpdateEvent::class.java),
                        ChatEventForwarder2(eventHandler),
                    )
                    viewModel.subscriptions.add(subscription)
                }
                // The list is published once, after every channel is processed, not per item.
                viewModel.chatListData.k(items)

                Unit
            }
            2 -> {
                val chatClient = second as q_2
                val channelType = first as String
                val channelId = third as String
                val poll = input as Poll
                // The message carries no text; its only payload is the poll_id in extra data.
                val extraData = mapOf("poll_id" to poll.id)
                val message = Message(extraData = extraData)
                chatClient.P(channelType, channelId, message, false)
            }
            3 -> {
                val listController = first as io.getstream.chat.android.ui.common.feature.messages.list.y
                val giphyAction = second as com.bumptech.glide.c_2
                val message = third as Message
                val streamError = input as StreamErrorWrapper
                val logger = listController.i()
                val priority = Priority.ERROR
                // Nothing is built or logged unless the logger accepts ERROR for its tag.
                if (logger.validator.isLoggable(priority, logger.tag)) {
                    logger.delegate.log(
                        priority,
                        logger.tag,
                        "Could not ${giphyAction.javaClass.simpleName} giphy for message id: ${message.id}. Error: ${streamError.message}. Cause: ${androidx.work.z_2.j(streamError)}",
                        null,
                    )
                }
                Unit
            }
            4 -> {
                // Resource id 0 is set beside each drawable so the drawable, not a resource, is
                // used.
                val resourceId: Int = 0
                val placeholder = first as Drawable?
                val onStart = second as Function0<*>
                val onFinish = third as Function0<*>
                val builder = input as coil.request.ImageRequest.Builder
                // With no placeholder the builder's existing placeholder, error and fallback
                // values are left untouched.
                if (placeholder != null) {
                    builder.placeholder(placeholder)
                    builder.error(placeholder)
                    builder.fallback(placeholder)
                }
                // onFinish is passed for three of the callbacks, so it runs on every completion
                // path the loader reports there.
                builder.listener(
                    onStart = { onStart.invoke() },
                    onCancel = { onFinish.invoke() },
                    onError = { _, _ -> onFinish.invoke() },
                    onSuccess = { _, _ -> onFinish.invoke() },
                )
                io.getstream.chat.android.ui.common.images.internal.c_2.a(
                    builder,
                    io.getstream.chat.android.ui.common.images.internal.g_2.a,
                )
                Unit
            }
            else -> {
                val composerState = first as MessageComposerState
                val itemData = second as MessageItemData
                val poll = third as Poll
                val option = input as Option
                val listenerContainer = composerState.listenerContainer
                // If no listener container or poll option listener is set, the click is ignored.
                if (listenerContainer != null) {
                    val value = listenerContainer.pollOptionClickListener
                    if (value != null) {
                        value.a(itemData.message, poll, option)
                    }
                }

                Unit
            }
        }
    }
}
