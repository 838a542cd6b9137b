// Stand-in for a Stream chat UI message item view binding (the SDK is not served here): c is the
// container under the message (its footer), where decorators add views.
package io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl

import android.view.ViewGroup

class FooterBinding(@JvmField val c: ViewGroup)
