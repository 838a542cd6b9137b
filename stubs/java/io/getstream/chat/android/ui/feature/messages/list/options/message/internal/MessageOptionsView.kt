// Stand-in for a Stream chat UI view (the SDK is not served here): the message options list, with
// the handler that passes a chosen option to the options dialog.
package io.getstream.chat.android.ui.feature.messages.list.options.message.internal

import android.content.Context
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

open class MessageOptionsView(context: Context) : LinearLayout(context) {
    @JvmField
    var c: MessageOptionsHandler? = null
}

/** The options dialog a chosen option is handed to. */
class MessageOptionsHandler(@JvmField val dialogFragment: MessageOptionsDialog)

/** The options dialog; r holds its listener, whose c receives the chosen action. */
open class MessageOptionsDialog : DialogFragment() {
    @JvmField
    var r: MessageOptionsListener? = null
}

class MessageOptionsListener(@JvmField val c: Any?)
