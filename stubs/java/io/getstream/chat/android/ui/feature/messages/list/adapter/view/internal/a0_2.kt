// Stand-in for a Stream chat UI class (the SDK is not served here): a reaction button's state:
// the reaction type (a), its count (d), whether the user has reacted (c) and the reaction
// score (e).
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

open class a0_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var d: Int = 0

    @JvmField
    var c: Boolean = false

    @JvmField
    var e: Int = 0
}
