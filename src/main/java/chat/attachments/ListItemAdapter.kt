/*
 * Holds the attachment factories used for quoted messages.
 */
package chat.attachments

class ListItemAdapter(val quotedAttachmentFactories: List<AttachmentFactory>)
