// Stand-in for a Stream chat UI class (the SDK is not served here): a reaction button of a
// message: t(count, score) shows the new count, N is its view binding (holding the emoji button)
// and O the callback run when the reaction is toggled.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

open class a_2 {
    @JvmField
    var N: Any? = null

    @JvmField
    var O: Any? = null

    var count: Int = 0
        private set

    var score: Int = 0
        private set

    fun t(count: Int, score: Int) {
        this.count = count
        this.score = score
    }
}
