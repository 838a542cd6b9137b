// Stand-in for a Stream chat UI reaction row (the SDK is not served here): a click sends the
// row's reaction value through sender.
package reactionitems

open class ReactionItemViewHolder(@JvmField val sender: Sender) {
    @JvmField
    var reactionItem: Item = Item("")

    class Item(@JvmField val value: String)

    fun interface Sender {
        fun send(value: String)
    }
}
