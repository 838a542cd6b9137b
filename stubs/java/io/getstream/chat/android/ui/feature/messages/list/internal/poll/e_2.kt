// Stand-in for a Stream chat UI class (the SDK is not served here): a poll option item, holding
// the option it stands for.
package io.getstream.chat.android.ui.feature.messages.list.internal.poll

class e_2(@JvmField val a: Any?)
