// Stand-in for the Stream chat UI's list of users' reactions (the SDK is not served here): f is
// its click listener, which holds the dialog showing the list; the dialog's o is the message
// list's reaction handler (b its list view, L0 that view's state) and e the message shown.
package io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal

import androidx.fragment.app.DialogFragment

/**
 * Not a view here, unlike the library's reactions list, which is one.
 */
open class UserReactionsView {
    @JvmField
    var f: Listener? = null

    class Listener(@JvmField val dialogFragment: ReactionsDialog)

    open class ReactionsDialog : DialogFragment() {
        @JvmField
        var o: Handler? = null

        @JvmField
        var e: Any? = null
    }

    class Handler(@JvmField val b: ListHost)

    class ListHost(@JvmField val L0: Any)
}
