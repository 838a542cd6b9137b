package channels

import io.getstream.chat.android.models.MemberData

/**
 * What a new chat channel is made with: its members and its extra fields (e.g. the event team).
 */
data class CreateChannelRequest(
    val members: List<MemberData>,
    val extraData: Map<String, Any>,
)
