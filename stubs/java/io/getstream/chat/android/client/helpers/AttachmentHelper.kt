// Stand-in for the Stream chat SDK's attachment helper (the SDK is not served here): `a` is the
// pattern of the hosts that serve uploaded chat images with expiring links (the stand-in server's
// media host here).
package io.getstream.chat.android.client.helpers

class AttachmentHelper {
    companion object {
        @JvmField
        val a: Regex = Regex("^(localhost|media-cdn\\.example)$")
    }
}
