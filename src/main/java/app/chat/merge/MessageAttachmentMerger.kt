/*
 * Merges a fresh list of messages with earlier copies looked up by id, so that attachments can
 * keep their previous image URL when the new one differs. For each new message that has
 * attachments and an earlier version, each attachment is matched against the old message's
 * attachments by content fields. The old URL is reused only if its host passes AttachmentHelper.a
 * and any Expires query parameter is still in the future. Other messages pass through unchanged,
 * and the order of newMessages is kept.
 */
package app.chat.merge

import io.getstream.chat.android.client.helpers.AttachmentHelper
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class MessageAttachmentMerger {
    private val attachmentHelper = AttachmentHelper()

    fun mergeMessages(oldMessages: Map<String, Message>, newMessages: List<Message>): List<Message> {
        // With no old messages the input list itself is returned, not a copy.
        if (oldMessages.isEmpty()) return newMessages
        val mergedMessages = mutableListOf<Message>()
        for (unmergedNewMessage in newMessages) {
            var newMessage = unmergedNewMessage
            val oldMessage = oldMessages[newMessage.id]
            // Only messages that both carry attachments and exist in oldMessages are rebuilt; all
            // others are added as they are.
            if (newMessage.attachments.isNotEmpty() && oldMessage != null) {
                val unmergedAttachments = newMessage.attachments
                val oldAttachments = oldMessage.attachments
                val attachmentList = mutableListOf<Attachment>()
                for (unmergedNewAttachment in unmergedAttachments) {
                    var newAttachment = unmergedNewAttachment
                    // Same attachment content, and at least one identifying field is set
                    val oldAttachment = oldAttachments.find {
                        // find returns the first old attachment that matches; imageUrl is not
                        // compared, so it can differ between the matched pair.
                        it.authorName == newAttachment.authorName &&
                                it.titleLink == newAttachment.titleLink &&
                                it.mimeType == newAttachment.mimeType &&
                                it.fileSize == newAttachment.fileSize &&
                                it.title == newAttachment.title &&
                                it.text == newAttachment.text &&
                                it.type == newAttachment.type &&
                                it.name == newAttachment.name &&
                                it.fallback == newAttachment.fallback &&
                                (!it.authorName.isNullOrBlank() ||
                                        !it.titleLink.isNullOrBlank() ||
                                        it.fileSize != 0 ||
                                        !it.title.isNullOrBlank() ||
                                        !it.text.isNullOrBlank() ||
                                        !it.name.isNullOrBlank() ||
                                        !it.fallback.isNullOrBlank()
                                        )
                    }
                    val oldImageUrl = oldAttachment?.imageUrl
                    // Nothing is replaced when no old attachment matched, the old URL is null or
                    // empty, or both URLs are already equal.
                    if (oldAttachment != null && !oldImageUrl.isNullOrEmpty() &&
                        oldImageUrl != newAttachment.imageUrl
                    ) {
                        // The old URL's host must match the helper's image host pattern
                        val matchesImageHost =
                            oldAttachment.imageUrl?.toHttpUrlOrNull()?.host?.let {
                                AttachmentHelper.a.matches(it)
                            } ?: false
                        // A URL that okhttp cannot parse, or one without a host, gives false here
                        // and is never reused.
                        if (matchesImageHost) {
                            // Valid when there is no "Expires" parameter or it lies in the future (seconds)
                            val isOldUrlValid =
                                oldAttachment.imageUrl?.toHttpUrlOrNull()?.let { url ->
                                    if ("Expires" in url.queryParameterNames) {
                                        val expires = url.queryParameter("Expires")?.toLongOrNull()
                                        // Example: Expires=1000 with the clock at 1500 seconds
                                        // gives false, and a non-numeric Expires value also gives
                                        // false.
                                        expires != null && expires > System.currentTimeMillis() / 1000L
                                    } else {
                                        true
                                    }
                                } ?: false
                            if (isOldUrlValid) {
                                // copy keeps every other field of the new attachment; only
                                // imageUrl goes back to the old value.
                                newAttachment =
                                    newAttachment.copy(imageUrl = oldAttachment.imageUrl)
                            }
                        }
                    }
                    attachmentList.add(newAttachment)
                }
                // The rebuilt list has the same size and order as the new message's attachments.
                newMessage = newMessage.copy(attachments = attachmentList)
            }

            mergedMessages.add(newMessage)
        }
        return mergedMessages
    }
}
