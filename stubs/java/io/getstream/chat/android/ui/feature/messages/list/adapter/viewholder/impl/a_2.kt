// Stand-in for a Stream chat UI message view holder (the SDK is not served here; its obfuscated
// name kept as the app names it): T is its view binding, whose c holds the message's footer.
package io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl

open class a_2(@JvmField val T: FooterBinding)
