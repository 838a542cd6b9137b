// Stand-in for the Stream chat UI's plain-text message view holder (the SDK is not served here):
// binding is its view binding, whose c holds the message's footer.
package viewholder

import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.FooterBinding

open class MessageViewHolder(@JvmField val binding: FooterBinding)
