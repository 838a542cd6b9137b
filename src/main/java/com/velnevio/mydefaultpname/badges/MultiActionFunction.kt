/*
 * Packs several callbacks into one Function1 whose behaviour depends on kind, with three untyped
 * slots that each kind casts back to its own types. Kind 0 reports a badge action from a clicked
 * view and closes its dialog. Kind 1 takes a list of Stream channels and rebuilds a
 * ChatListViewModel's chat items, its channel cache and its per-channel event subscriptions, then
 * publishes the items. A cast fails with ClassCastException if the slots do not match the kind.
 */
package com.velnevio.mydefaultpname.badges

import android.view.View
import app.conference.util.BadgeManager
import events.ChannelUpdateEvent
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.chat.BoothFragment
import com.velnevio.mydefaultpname.chat.ChannelUpdateEventForwarder
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.chat.ChatListItem
import com.velnevio.mydefaultpname.chat.ChatListViewModel
import com.velnevio.mydefaultpname.conference.Conference
import app.contact.DateFormatter
import android.app.Dialog
import io.getstream.chat.android.models.Channel
import java.io.Serializable
import kotlin.jvm.internal.Ref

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
     * Reorders its arguments: s becomes first, i1 the kind, o second and serializable third.
     */
    constructor(o: Any?, s: String, serializable: Serializable, i1: Int) : this(s, i1, o, serializable)

    /**
     * Fixes kind 0 with the badge value first, the conference second and the dialog third.
     */
    constructor(badgeManager: BadgeManager, c: String, e1: Conference, f: Dialog) : this(c, 0, e1, f)

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val badgeValue = first as String
                val conference = second as Conference?
                val dialog = third as Dialog
                val view = input as View
                // The clicked view's tag is passed as the event's last argument, so it must be a
                // String set on the view.
                val tag = view.tag as String
                val link = BadgeManager.extractParamValue(badgeValue)
                // The conference must be non-null here, and the dialog closes only after the event
                // call returns.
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
                // Old items and channels are cleared and earlier subscriptions disposed, so each
                // invocation replaces the previous list rather than appending to it.
                items.clear()

                for (subscription in viewModel.subscriptions) {
                    subscription.dispose()
                }

                val channels = viewModel.channels
                channels.clear()
                // Orders channels by most recent activity first, and an empty list is used as it
                // is.
                val source = if (channelList.isNotEmpty()) {
                    channelList.sortedByDescending { it.lastMessageAt }
                } else channelList
                val nonEmptyChannels = mutableListOf<Channel>()

                // 2. Filter out channels with no messages
                for (candidate in source) {
                    // Channels without loaded messages are dropped from both the cache and the
                    // displayed list.
                    if (candidate.messages.isNotEmpty()) nonEmptyChannels.add(candidate)
                }
                channels.addAll(nonEmptyChannels)

                for (channel in channels) {
                    // 3. Loop through members other than the current user
                    for (member in channel.members) {
                        // One item is produced per member other than first, the current user id,
                        // so a channel with three other members yields three items.
                        if (member.user.id != currentUserId) {

                            // 4. Map Stream Channel to  ChatListItem
                            val photo = member.user.extraData["photo"] as String?

                            // 5. Format the display name and last message preview
                            val displayName = ChatHelper.getDisplayName(member.user)
                            val preview = if (channel.messages.isNotEmpty()) {
                                val lastMsg = channel.messages.last()
                                // Branches are tried in order, so a last message with both an
                                // attachment and text shows "Photo". Deleted-message text is
                                // reworded, giphy commands show "GIF", and messages sent by
                                // viewModel.currentUserId get the localized you prefix.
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

                            // formatRelative must return non-null for every kept channel, or the
                            // !! throws.
                            val lastMessageTime = DateFormatter.formatRelative(channel.lastMessageAt)!!
                            val unreadCount = channel.unreadCount
                            val cid = channel.cid
                            // The conference is read from the shared ObjectRef at call time, so
                            // the value assigned to it most recently is used.
                            val eventId = conferenceRef.element.eventId
                            val clientId = conferenceRef.element.clientId
                            val item = ChatListItem(cid, photo, displayName, preview, lastMessageTime, unreadCount, eventId, clientId)

                            // 6. Add the item to the list
                            items.add(item)
                        }
                    }

                    // Each kept channel gets a subscription to ChannelUpdateEvent, forwarded to a
                    // BoothFragment built with this view model. The subscription is stored so the
                    // next rebuild can dispose it.
                    val channelClient = ChatHelper.chatClient.h(channel.cid)
                    val eventHandler = BoothFragment(viewModel, 0)
                    val subscription = channelClient.subscribeFor(
                        arrayOf(ChannelUpdateEvent::class.java),
                        ChannelUpdateEventForwarder(eventHandler),
                    )
                    viewModel.subscriptions.add(subscription)
                }
                // The rebuilt list is set on the LiveData through value, which must happen on the
                // main thread.
                viewModel.chatListData.value = items

                Unit
            }
            2 -> throw UnsupportedOperationException("MultiActionFunction kind 2 (poll message send): library internals")
            3 -> throw UnsupportedOperationException("MultiActionFunction kind 3 (giphy error log): library internals")
            4 -> throw UnsupportedOperationException("MultiActionFunction kind 4 (Stream image request setup): library internals")
            else -> throw UnsupportedOperationException("MultiActionFunction kind 5 (poll option click): library internals")
        }
    }
}
