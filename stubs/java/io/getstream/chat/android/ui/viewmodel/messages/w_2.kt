// Stand-in for a Stream chat UI view model event (the SDK is not served here): a message list
// event carrying one flag.
package io.getstream.chat.android.ui.viewmodel.messages

class w_2(@JvmField val a: Boolean)
