// Stand-in for a Stream chat UI callback (the SDK is not served here): the channel-actions view model's value
// handler, a function of the changed value.
package io.getstream.chat.android.ui.feature.channels.actions.internal

abstract class a_2 : (Any?) -> Unit
