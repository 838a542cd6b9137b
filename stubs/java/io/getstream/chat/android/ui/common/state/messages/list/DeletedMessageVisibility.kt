// Stand-in for the Stream chat SDK's setting of who sees deleted messages (the SDK is not served
// here).
package io.getstream.chat.android.ui.common.state.messages.list

enum class DeletedMessageVisibility {
    ALWAYS_VISIBLE,
    VISIBLE_FOR_CURRENT_USER,
    ALWAYS_HIDDEN,
}
