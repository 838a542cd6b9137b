/*
 * Searches the text's plain string for each mentioned user's label and spans every occurrence in
 * the Spannable itself.
 */
package app.location

import android.text.Spannable
import android.text.Spanned
import app.spans.MentionSpan
import io.getstream.chat.android.models.User

object LocationFormatter {
    /**
     * Marks each "@name" of a mentioned user in [text] with a MentionSpan (the user's name, or id
     * when the name is empty). Returns whether any span was added.
     */
    @JvmStatic
    fun addMentionSpans(text: Spannable, mentionedUsers: List<User>): Boolean {
        var added = false
        val content = text.toString()
        for (user in mentionedUsers) {
            val label = "@" + user.name.ifEmpty { user.id }
            var start = content.indexOf(label)
            while (start >= 0) {
                text.setSpan(MentionSpan(user.id), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                added = true
                // The search resumes after each match, so "@Ann hi @Ann" gets spans at 0–4 and
                // 8–12.
                start = content.indexOf(label, start + label.length)
            }
        }
        // Returns false when no label occurs, including when the user list is empty.
        return added
    }
}
