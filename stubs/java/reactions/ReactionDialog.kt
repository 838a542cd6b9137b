// Stand-in for a Stream chat UI reaction picker dialog (the SDK is not served here): a click
// applies reactionType through chatUtils.l, then the dialog closes.
package reactions

import androidx.fragment.app.DialogFragment

open class ReactionDialog : DialogFragment() {
    @JvmField
    var chatUtils: ReactionSender? = null

    @JvmField
    var reactionType: String = ""

    fun interface ReactionSender {
        fun l(reactionType: String)
    }
}
