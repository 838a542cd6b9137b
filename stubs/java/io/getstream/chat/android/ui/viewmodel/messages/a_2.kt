// Stand-in for the Stream chat UI's message composer view model (the SDK is not served here):
// i(viewModel, message) hands a composed message to the model's sender; b is the composer state,
// whose b() clears the draft.
package io.getstream.chat.android.ui.viewmodel.messages

import io.getstream.chat.android.models.Message

open class a_2 {
    @JvmField
    var sender: ((Message) -> Unit)? = null

    @JvmField
    val b: Draft = Draft()

    class Draft {
        var text: String = ""

        fun b() {
            text = ""
        }
    }

    companion object {
        @JvmStatic
        fun i(viewModel: a_2?, message: Message) {
            viewModel?.sender?.invoke(message)
        }
    }
}
