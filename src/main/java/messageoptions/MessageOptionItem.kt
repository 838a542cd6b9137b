package messageoptions

/**
 * One entry of a message's options dialog, with the message action it runs.
 */
class MessageOptionItem(@JvmField val messageAction: Any?)
