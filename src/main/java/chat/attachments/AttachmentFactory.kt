package chat.attachments

/**
 * A factory of the views that show a message's attachments; the list keeps one per kind.
 */
interface AttachmentFactory
