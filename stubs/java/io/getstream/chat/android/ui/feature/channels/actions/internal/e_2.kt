// Stand-in for a Stream chat UI class (the SDK is not served here): one row of the channel
// actions dialog, holding the channel action it stands for.
package io.getstream.chat.android.ui.feature.channels.actions.internal

class e_2(@JvmField val c: Any?)
