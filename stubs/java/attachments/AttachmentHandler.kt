// Stand-in for a Stream chat UI attachment button (the SDK is not served here): a click runs the
// listener's onAction.
package attachments

open class AttachmentHandler(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onAction()
    }
}
