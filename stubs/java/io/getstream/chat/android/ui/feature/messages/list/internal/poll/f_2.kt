// Stand-in for a Stream chat UI class (the SDK is not served here): a poll option row, with the
// callback its clicks go to.
package io.getstream.chat.android.ui.feature.messages.list.internal.poll

open class f_2(@JvmField val N: (Any?) -> Unit)
