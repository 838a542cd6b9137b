/*
 * Holds the three text styles of a message preview as a value. equals compares them in order and
 * returns at the first difference. hashCode folds them with the usual 31 multiplier so that equal
 * styles hash alike, and toString lists all three.
 */
package messagepreview

import io.getstream.chat.android.ui.font.TextStyle

public class MessagePreviewStyle(

    public val messageSenderTextStyle: TextStyle,

    public val messageTextStyle: TextStyle,

    public val messageTimeTextStyle: TextStyle,

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagePreviewStyle) return false
        if (messageSenderTextStyle != other.messageSenderTextStyle) return false
        if (messageTextStyle != other.messageTextStyle) return false
        if (messageTimeTextStyle != other.messageTimeTextStyle) return false

        return true
    }

    /**
     * This uses the same three fields as equals, which keeps equal instances on equal hashes.
     */
    override fun hashCode(): Int {
        var result = messageSenderTextStyle.hashCode()
        result = 31 * result + messageTextStyle.hashCode()
        result = 31 * result + messageTimeTextStyle.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessagePreviewStyle(messageSenderTextStyle=$messageSenderTextStyle, messageTextStyle=$messageTextStyle, messageTimeTextStyle=$messageTimeTextStyle)"
    }
}
