// Stand-in for the Stream chat UI's message list view (the SDK is not served here): the view type
// only, as the app names it.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Shows nothing, unlike the library's view, which lists the messages.
 */
open class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
