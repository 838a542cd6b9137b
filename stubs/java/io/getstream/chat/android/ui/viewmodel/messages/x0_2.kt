// Stand-in for a Stream chat UI binding (the SDK is not served here): a message list header's
// click target; b is the list view model its clicks send their event to.
package io.getstream.chat.android.ui.viewmodel.messages

open class x0_2(@JvmField val b: EventSink) {
    fun interface EventSink {
        fun onEvent(event: Any)
    }
}
