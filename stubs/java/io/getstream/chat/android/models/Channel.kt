// Stand-in for the Stream chat SDK's channel model (the SDK is not served here): only the fields
// the app reads, written from its callers.
package io.getstream.chat.android.models

import java.util.Date

data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val read: List<ChannelUserRead> = emptyList(),
    val lastMessageAt: Date? = null,
    val unreadCount: Int = 0,
    override val extraData: Map<String, Any> = emptyMap(),
) : CustomObject {
    /** "type:id", the channel's full id. */
    val cid: String get() = "$type:$id"
}

/** Stand-in: one member of a channel. */
data class Member(val user: User = User())

/** Stand-in: a member to add when a channel is created. */
data class MemberData(val userId: String, val extraData: Map<String, Any> = emptyMap())

/** Stand-in: how far one user has read a channel. */
data class ChannelUserRead(
    val user: User = User(),
    val lastRead: Date? = null,
    val unreadMessages: Int = 0,
)
