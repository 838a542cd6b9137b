// Stand-in for the Stream chat SDK's message model (the SDK is not served here): only the fields
// the app reads or sets, written from its callers.
package io.getstream.chat.android.models

import java.util.Date

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val html: String = "",
    val parentId: String? = null,
    val command: String? = null,
    val attachments: List<Attachment> = emptyList(),
    val mentionedUsersIds: List<String> = emptyList(),
    val mentionedUsers: List<User> = emptyList(),
    val latestReactions: List<Reaction> = emptyList(),
    val ownReactions: List<Reaction> = emptyList(),
    val user: User = User(),
    val createdAt: Date? = null,
    val deletedAt: Date? = null,
    val silent: Boolean = false,
    val shadowed: Boolean = false,
    val showInChannel: Boolean = false,
    val pinned: Boolean = false,
    val pinnedAt: Date? = null,
    val pinExpires: Date? = null,
    val pinnedBy: User? = null,
    val threadParticipants: List<User> = emptyList(),
    val replyMessageId: String? = null,
    val replyCount: Int = 0,
    override val extraData: Map<String, Any> = emptyMap(),
    /** "regular", or "error" for a message that moderation bounced back to its sender. */
    val type: String = "regular",
) : CustomObject
