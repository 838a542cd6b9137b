/*
 * Runs the injected transformer on a message's text view, then adds mention spans for the users
 * the message mentions. When spans are added and links are clickable, it sets LinkMovementMethod
 * so taps reach the spans.
 */
package chat.mentions

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.chat.callbacks.ExecutorProvider
import app.location.LocationFormatter
import io.MessageItemData

class MessageRepository(val transformer: ExecutorProvider) {
    fun applyMentionLinks(textView: TextView, messageItem: MessageItemData) {
        // The transformer runs first, so mention spans are applied to whatever text it leaves in
        // the view.
        transformer.invoke(textView, messageItem)
        val mentionedUsers = messageItem.message.mentionedUsers
        val text = textView.text
        // Spannable text is changed in place, so the view's text is not assigned again.
        if (text is Spannable) {
            val addedMentions = LocationFormatter.addMentionSpans(text, mentionedUsers)
            if (addedMentions &&
                    textView.movementMethod !is LinkMovementMethod &&
                    textView.linksClickable
            ) {
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            // Plain text is copied into a SpannableString and written back only if mentions were
            // added; otherwise the view is left unchanged.
            val spannable = SpannableString.valueOf(text) as Spannable
            val addedMentions = LocationFormatter.addMentionSpans(spannable, mentionedUsers)

            if (addedMentions) {
                // The movement method is replaced only when it is not already a LinkMovementMethod
                // and the view allows clickable links.
                if (textView.movementMethod !is LinkMovementMethod &&
                        textView.linksClickable
                ) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }

                textView.text = spannable
            }
        }
    }
}
