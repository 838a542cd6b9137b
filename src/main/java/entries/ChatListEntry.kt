package entries

/**
 * One entry of a chat list, identified by id; equal entries show the same content.
 */
data class ChatListEntry(val id: String)
