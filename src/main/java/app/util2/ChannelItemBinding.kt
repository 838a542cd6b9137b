package app.util2

import android.view.View

/**
 * Views of one channel row of the chat list: the channel's name label and the foreground layer
 * that slides over the swipe actions.
 */
class ChannelItemBinding(@JvmField val channelNameLabel: View, @JvmField val foregroundView: View)
