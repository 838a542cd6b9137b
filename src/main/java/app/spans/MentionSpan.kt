/*
 * Character style for mention text that draws it in fake bold; userId is null when none is given.
 */
package app.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Marks the text of a user mention in the message composer; it is deleted as one unit. */
open class MentionSpan(@JvmField val userId: String? = null) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isFakeBoldText = true
    }
}
