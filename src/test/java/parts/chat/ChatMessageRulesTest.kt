/*
 * Runs four chat rules on plain Stream chat model objects, with no Android runtime: keeping
 * attachment links across merges, mapping an outgoing message to its wire DTO, hiding shadowed
 * messages, and diffing chat list rows. Each test builds its own inputs, so nothing is shared but
 * the two fixed users and the photo helper.
 */
package parts.chat

import app.chat.attachments.MessageShadowFilter
import app.chat.mapping.ChatDtoMapper
import app.chat.merge.MessageAttachmentMerger
import com.velnevio.mydefaultpname.chat.ChatListDiffCallback
import com.velnevio.mydefaultpname.chat.ChatListItem
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessageTransformer
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.UserTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the chat conversation and chat list rest on and the hiding of shadowed messages. */
class ChatMessageRulesTest {
    private val ann = User(id = "E1_C1_A1", name = "Ann")
    private val bob = User(id = "E1_C1_A2", name = "Bob")

    private fun photo(url: String) = Attachment(type = "image", name = "p.jpg", title = "Photo", imageUrl = url)

    @Test
    fun receivedMessageKeepsTheOldImageLinkUntilItExpires() {
        // Expires is in epoch seconds. This one is an hour ahead and the incoming link is 60 s
        // later, so both are still valid and the merger is expected to keep the old link.
        val future = System.currentTimeMillis() / 1000 + 3600
        val old = Message(id = "m1", attachments = listOf(photo("https://media-cdn.example/p.jpg?Expires=$future")))
        val again = Message(id = "m1", attachments = listOf(photo("https://media-cdn.example/p.jpg?Expires=${future + 60}")))
        val merged = MessageAttachmentMerger().mergeMessages(mapOf("m1" to old), listOf(again))
        assertEquals(old.attachments[0].imageUrl, merged[0].attachments[0].imageUrl)

        // Expires=5 is five seconds after the epoch and long past, so the incoming link must
        // replace it.
        val expired = old.copy(attachments = listOf(photo("https://media-cdn.example/p.jpg?Expires=5")))
        val fresh = MessageAttachmentMerger().mergeMessages(mapOf("m1" to expired), listOf(again))
        assertEquals(again.attachments[0].imageUrl, fresh[0].attachments[0].imageUrl)
    }

    @Test
    fun sentMessageIsTransformedAndRenamedForTheWire() {
        // The message transformer trims the text and the user transformer returns users unchanged,
        // so a trimmed text in the DTO shows the transformer ran before mapping.
        val mapper = ChatDtoMapper(
            MessageTransformer { it.copy(text = it.text.trim()) },
            UserTransformer { it },
        )
        val dto = mapper.toUpstreamMessageDto(
            Message(id = "m2", cid = "messaging:c1", text = " hi Bob ", user = ann, replyMessageId = "m1",
                attachments = listOf(Attachment(type = "link", ogUrl = "https://www.events.example/")))
        )
        assertEquals("hi Bob", dto.text)
        // replyMessageId goes out as quoted_message_id, and a link attachment's ogUrl goes out as
        // og_scrape_url.
        assertEquals("m1", dto.quoted_message_id)
        assertEquals("https://www.events.example/", dto.attachments[0].og_scrape_url)
    }

    @Test
    fun shadowedMessagesShowOnlyToTheirSender() {
        val shadowed = Message(id = "m3", text = "spam", user = bob, shadowed = true)
        // The same shadowed message from Bob is hidden from Ann but shown to Bob; once unshadowed,
        // Ann sees it too.
        assertFalse(MessageShadowFilter(ann, 0).invoke(shadowed))
        assertTrue(MessageShadowFilter(bob, 0).invoke(shadowed))
        assertTrue(MessageShadowFilter(ann, 0).invoke(shadowed.copy(shadowed = false)))
    }

    @Test
    fun chatListRowIsTheSameChannelButRebindsWhenItsUnreadCountChanges() {
        val row = ChatListItem("messaging:c1", null, "Bob", "hi", "3:05 p.m.", 0, "E1", "C1")
        val newer = row.copy(unreadCount = 2)
        // Identity follows the channel, so a change in unread count only counts as changed
        // contents and forces a rebind, while an equal copy is the same content.
        val diff = ChatListDiffCallback(0)
        assertTrue(diff.areItemsTheSame(row, newer))
        assertFalse(diff.areContentsTheSame(row, newer))
        assertTrue(diff.areContentsTheSame(row, row.copy()))
    }
}
