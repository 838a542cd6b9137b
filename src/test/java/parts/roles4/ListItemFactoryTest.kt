package parts.roles4

import chat.attachments.ListItemFactory
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ListItemFactoryTest {

    @Test
    fun kindZeroMatchesFileLikeFirstAttachmentOnly() {
        val factory = ListItemFactory(0)
        assertTrue(factory.matches(Message(attachments = listOf(Attachment(type = "video")))))
        assertTrue(factory.matches(Message(attachments = listOf(Attachment(type = "voiceRecording")))))
        assertFalse(factory.matches(Message(attachments = listOf(Attachment(type = "image")))))
        assertFalse(factory.matches(Message()))
        assertTrue(ListItemFactory(1).matches(Message()))
    }
}
