// Stand-in for a Stream chat UI row of the users' reactions list (the SDK is not served here):
// clickHandler.c is the list view the row belongs to, userReactionItem the row's reaction.
package userreactions

open class UserReactionItemViewHolder(@JvmField val clickHandler: ClickHandler) {
    @JvmField
    var userReactionItem: Any? = null

    class ClickHandler(@JvmField val c: Any)
}
