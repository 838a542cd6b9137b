/*
 * Both listeners default to lambdas that do nothing, so a row can call either getter's result
 * without a null check.
 */
package io

import io.getstream.chat.android.models.User

/**
 * The message list's listeners for link and user clicks; each getter returns the listener set,
 * or one that ignores the click.
 */
class MessageListListenersImpl(
    private val linkListener: LinkClickListener = LinkClickListener { },
    private val userListener: UserClickListener = UserClickListener { },
) : MessageListListeners {

    // A fun interface, so Kotlin callers can pass a lambda; url arrives untyped.
    fun interface LinkClickListener {
        fun onLinkClick(url: Any?)
    }

    fun interface UserClickListener {
        fun onUserClick(user: User)
    }

    fun linkClickListener(): LinkClickListener = linkListener

    fun userClickListener(): UserClickListener = userListener
}
