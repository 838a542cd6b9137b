// Stand-in for a Stream chat UI poll option row (the SDK is not served here): N is told the
// option (O.a) and its new text.
package io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll

open class h(@JvmField val N: (Any?, String) -> Unit, @JvmField val O: Option) {
    class Option(@JvmField val a: Any?)
}
