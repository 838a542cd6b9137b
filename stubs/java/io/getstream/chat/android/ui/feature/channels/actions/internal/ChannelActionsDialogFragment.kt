// Stand-in for the Stream chat UI's channel actions dialog (the SDK is not served here): the
// channel-actions handler it was given; a chosen action is routed to the channel list's listeners.
package io.getstream.chat.android.ui.feature.channels.actions.internal

import androidx.fragment.app.DialogFragment
import io.getstream.chat.android.models.Channel

/**
 * Has no content or actions of its own, unlike the SDK's dialog, which lists the channel's
 * actions.
 */
open class ChannelActionsDialogFragment : DialogFragment() {
    /** Set by the channel list that opened the dialog; null leaves the actions unhandled. */
    @JvmField
    var f: ChannelActionsHandler? = null
}

/** Links the dialog to the channel list whose listeners receive the chosen action. */
class ChannelActionsHandler(@JvmField val channelListView: ChannelListViewRef)

/** The channel list's listeners for "info" (h_2) and "leave" (j), and its inner list view (f). */
class ChannelListViewRef {
    @JvmField
    var h_2: ChannelClickListener = ChannelClickListener { }

    @JvmField
    var j: ChannelClickListener = ChannelClickListener { }

    @JvmField
    var f: SimpleChannelListViewRef? = null
}

fun interface ChannelClickListener {
    fun a(channel: Channel)
}

/** The inner list view; d1 holds its listeners, among them the delete listener. */
class SimpleChannelListViewRef(@JvmField val d1: ChannelListListenerHolder)

class ChannelListListenerHolder {
    @JvmField
    var channelDeleteListener: ChannelDeleteListener = ChannelDeleteListener { }
}

fun interface ChannelDeleteListener {
    fun handle(channel: Channel)
}
