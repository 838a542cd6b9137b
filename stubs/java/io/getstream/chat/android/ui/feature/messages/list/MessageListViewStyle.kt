// Stand-in for the Stream UI message list's style (the SDK is not served here): the colours and
// sizes the option and view holder factories read.
package io.getstream.chat.android.ui.feature.messages.list

data class MessageListViewStyle(
    val backgroundColor: Int = 0xFFFFFFFF.toInt(),
    val ownMessageBackgroundColor: Int = 0xFFE5E5EA.toInt(),
    val theirMessageBackgroundColor: Int = 0xFFFFFFFF.toInt(),
    val textSizePx: Float = 14f,
)
