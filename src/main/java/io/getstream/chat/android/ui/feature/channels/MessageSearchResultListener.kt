package io.getstream.chat.android.ui.feature.channels

import androidx.fragment.app.Fragment

/**
 * Listener for a selected message search result; the [fragment] hosts the results and opens
 * the message's channel.
 */
class MessageSearchResultListener(@JvmField val fragment: Fragment)
