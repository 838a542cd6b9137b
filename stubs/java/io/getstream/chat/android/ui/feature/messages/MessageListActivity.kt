package io.getstream.chat.android.ui.feature.messages

import androidx.appcompat.app.AppCompatActivity

/** Stand-in for the Stream UI SDK's message list screen (not served): the app only names its class. */
open class MessageListActivity : AppCompatActivity()
