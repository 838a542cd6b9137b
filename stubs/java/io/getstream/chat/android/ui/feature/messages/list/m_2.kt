// Stand-in for a Stream chat UI callback (the SDK is not served here): receives the message
// action chosen in the options dialog.
package io.getstream.chat.android.ui.feature.messages.list

abstract class m_2 : (Any?) -> Unit
