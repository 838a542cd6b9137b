// Stand-in for the Stream chat UI's message list style (the SDK is not served here): the values
// the app reads from its attributes, and the library defaults it falls back to.
package io.getstream.chat.android.ui.feature.messages.list

import com.velnevio.avacme.R
import io.getstream.chat.android.ui.font.TextStyle

data class MessageListStyle(
    val messageBackgroundColorMine: Int,
    val messageBackgroundColorTheirs: Int,
    val messageBackgroundColorSelected: Int,
    val messageBackgroundColorHighlighted: Int,
    val titleTextStyle: TextStyle,
    val subtitleTextStyle: TextStyle,
    val threadSeparatorTextStyle: TextStyle,
    val footnoteTextStyle: TextStyle,
    val mentionTextColor: Int,
    val deletedMessageBackground: Float,
    val deletedMessageStrokeColor: Int,
    val deletedMessageStrokeWidth: Float,
) {
    companion object {
        /** Text size of the list's texts when no attribute sets it. */
        val DEFAULT_TEXT_SIZE_RES: Int = R.dimen.stream_ui_text_medium

        /** Text colour of the list's texts when no attribute sets it. */
        val DEFAULT_TEXT_COLOR_RES: Int = R.color.stream_ui_text_color_primary

        /** Colour of mentions when no attribute sets it. */
        val DEFAULT_PRIMARY_COLOR_RES: Int = R.color.stream_ui_accent_blue

        /** Outline colour of a deleted message when no attribute sets it. */
        val DEFAULT_SECONDARY_COLOR_RES: Int = R.color.stream_ui_grey

        /** Outline width of a deleted message, in pixels, when no attribute sets it. */
        const val DEFAULT_STROKE_WIDTH: Int = 1
    }
}
