// Stand-in for a Stream chat UI callback (the SDK is not served here): the channel-list view model's value
// handler, a function of the changed value.
package io.getstream.chat.android.ui.viewmodel.channels

abstract class n_2 : (Any?) -> Unit
