// Stand-in for a Stream chat UI class (the SDK is not served here): an audio recording
// attachment view holder, holding the attachment it shows.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import io.getstream.chat.android.models.Attachment

open class k0_2 {
    @JvmField
    var Q: Attachment? = null
}
