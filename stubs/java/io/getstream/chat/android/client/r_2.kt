// Stand-in for the Stream chat SDK's chat event listener (the SDK is not served here, its
// obfuscated name kept as the app calls it).
package io.getstream.chat.android.client

import events.ChatEvent

fun interface r_2 {
    fun onEvent(event: ChatEvent)
}
