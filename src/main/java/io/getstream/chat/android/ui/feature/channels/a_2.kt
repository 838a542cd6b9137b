package io.getstream.chat.android.ui.feature.channels

import androidx.fragment.app.Fragment

/**
 * Listener for a selected message search result; the fragment in [a] hosts the results and opens
 * the message's channel.
 */
class a_2(@JvmField val a: Fragment)
